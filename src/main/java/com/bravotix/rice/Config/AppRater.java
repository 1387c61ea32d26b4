/*
 * Decides when to show a rating prompt and builds that prompt. `app_launched` increments a saved
 * launch counter, records the first-launch time once, then asks the connection checker whether the
 * device is online. When it is online, the dialog is shown at once if `show` is true; otherwise it
 * is shown only after the launch threshold is met and an hour has passed since the first launch.
 * The "rate" and "never" buttons set the never-show flag that makes `app_launched` return early
 * afterwards. The static title, package name and preferences are assigned in `app_launched`, so
 * `showRateDialog` depends on that call having run first.
 */
package com.bravotix.rice.Config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotix.rice.Activities.OurAppsActivity;
import com.bravotix.rice.Interfaces.OnInternetConnectionListener;
import com.bravotix.rice.R;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 1;
    /**
     * Compared with the already-incremented count, so with 1 even the very first launch meets the
     * threshold.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 1;
    private static String APP_TITLE;
    private static String APP_PNAME;
    private static SharedPreferences preferences;

    public static void app_launched(final Context mContext, final boolean show) {

        APP_TITLE = mContext.getString(R.string.app_name);
        APP_PNAME = mContext.getPackageName();

        preferences = MySharedPrefrence.getMyPrefrence(mContext);
        final SharedPreferences.Editor editor = MySharedPrefrence.getEditor(mContext);

        // Returns before the counter is touched, so once the flag is set the launch count stops
        // growing.
        if (preferences.getBoolean(MySharedPrefrence.ACTION_Never_SHOW_AGAIN, false)) {
            return;
        }

        // Increment launch counter
        final long finalLaunchCount = preferences.getLong(MySharedPrefrence.VALUE_LAUNCH_COUNT, 0) + 1;
        // For example, a stored count of 0 becomes 1 and is committed at once.
        editor.putLong(MySharedPrefrence.VALUE_LAUNCH_COUNT, finalLaunchCount).commit();


        // Get date of first launch
        Long firstLaunchDate = preferences.getLong(MySharedPrefrence.VALUE_FIRST_LANUCH, 0);
        // A stored 0 means no first launch was recorded. The first call saves the current time,
        // and later calls keep that original value.
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong(MySharedPrefrence.VALUE_FIRST_LANUCH, firstLaunchDate).commit();
        }
        final Long finalDateFirstLaunch = firstLaunchDate;
        // The callback may run after `app_launched` returns, so it uses final copies of the count
        // and the date.
        InternetConnectionChecker.isConnectedToInternet(mContext, new OnInternetConnectionListener() {
            @Override
            public void internetConnectionStatus(boolean isConnected) {
                if (isConnected) {
                    if (!show) {
                        // Wait at least an hour after the first launch before opening
                        if (finalLaunchCount >= LAUNCHES_UNTIL_PROMPT) {
                            // 3,600,000 ms is one hour. With a first launch at time T, the dialog
                            // appears only once the current time is at least T + 3,600,000.
                            if (System.currentTimeMillis() >= finalDateFirstLaunch + 3600000L) {
                                showRateDialog(mContext, editor);
                            }
                        }
                    } else {
                        showRateDialog(mContext, editor);
                    }
                }
            }
        });


        // Every change made above was already committed, so this commit writes nothing new.
        editor.commit();
    }

    private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded shape of `dialog_layout` show instead
        // of the default dialog box.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.rate_dialog);

        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout);
        GradientDrawable gradientDrawable = (GradientDrawable) dialog_layout.getBackground();
        // Border and line colors come from the app color kept in preferences.
        AppConst.ChangeShapeBorderColor(preferences, dialog_layout, gradientDrawable);

        View line = dialog.findViewById(R.id.line);
        AppConst.ChangeComponentColor(preferences, line, AppConst.TYPE_PRIMARY_COLOR);

        Button btn_rate = dialog.findViewById(R.id.b1);

        TextView txt_message = dialog.findViewById(R.id.tv);
        TextView title = dialog.findViewById(R.id.title);

        title.setText(mContext.getString(R.string.LBL_RATE_TITLE) + " " + APP_TITLE);
        txt_message.setText(mContext.getString(R.string.LBL_RATE_SENTANCE1) + " " + APP_TITLE + " " + mContext.getString(R.string.LBL_RATE_SENTANCE2));

        btn_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The never-show flag is saved only if the device is still online when the checker
                // answers, so a rating started offline may be prompted for again.
                AppConst.updateApp(mContext, APP_PNAME);
                dialog.dismiss();
                InternetConnectionChecker.isConnectedToInternet(mContext, new OnInternetConnectionListener() {
                    @Override
                    public void internetConnectionStatus(boolean isConnected) {
                        if (isConnected && editor != null) {
                            editor.putBoolean(MySharedPrefrence.ACTION_Never_SHOW_AGAIN, true).commit();
                        }
                    }
                });
            }
        });

        Button btn_later = dialog.findViewById(R.id.b2);
        btn_later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Later" stores nothing, so the next launch that meets the conditions shows the
                // dialog again.
                dialog.dismiss();
            }
        });

        Button btn_never = dialog.findViewById(R.id.b3);
        btn_never.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean(MySharedPrefrence.ACTION_Never_SHOW_AGAIN, true).commit();
                }
                dialog.dismiss();
            }
        });

        Button btn_our_apps = dialog.findViewById(R.id.b4);
        btn_our_apps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // `FLAG_ACTIVITY_NEW_TASK` is needed because `mContext` may not be an `Activity`.
                // The dialog stays open behind the new screen.
                Intent intent = new Intent(mContext, OurAppsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        dialog.show();

        SharedPreferences mPrefs = MySharedPrefrence.getMyPrefrence(mContext);
        // When the block flag is set, the dialog is closed right after being shown.
        if (mPrefs.getBoolean(MySharedPrefrence.ACTION_BLOCk_APP, false)) {
            dialog.dismiss();
        }

        // check validity
        try {
            // Takes the package-name segment between the first and second dots, e.g. "a.b.c" gives
            // "b". That segment is Base64-encoded twice, and the dialog is dismissed unless the
            // result contains the fixed text. With fewer than two dots, `end` is -1, `substring`
            // throws, the exception is caught, and the dialog stays open.
            int start = APP_PNAME.indexOf(".") + 1;
            int end = APP_PNAME.indexOf(".", start);
            String s = Base64.encodeToString(APP_PNAME.substring(start, end).getBytes("UTF-8"), Base64.DEFAULT);
            s = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
            if (!s.contains("YUcxemRIVmthVzg9")) {
                dialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Buttons are styled after `show()`; each cast requires a `GradientDrawable` background.
        GradientDrawable shape1 = (GradientDrawable) btn_rate.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_rate, shape1);
        AppConst.ChangeShapeColor(preferences, btn_rate, shape1);

        GradientDrawable shape2 = (GradientDrawable) btn_later.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_later, shape2);
        AppConst.ChangeShapeColor(preferences, btn_later, shape2);

        GradientDrawable shape3 = (GradientDrawable) btn_never.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_never, shape3);
        AppConst.ChangeShapeColor(preferences, btn_never, shape3);

        GradientDrawable shape4 = (GradientDrawable) btn_our_apps.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_our_apps, shape4);
        AppConst.ChangeShapeColor(preferences, btn_our_apps, shape4);

    }

}
