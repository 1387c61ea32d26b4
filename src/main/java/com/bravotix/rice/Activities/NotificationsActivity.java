/*
 * Lists the notifications saved in the local SQLite database, or shows an empty-state panel when
 * there are none. Tapping an "ourApps" item opens OurAppsActivity directly. Any other item opens a
 * confirm dialog, and the notification type picks both its text and what "yes" does: open a store
 * page, open another package's store page, open the Facebook page, or copy the notification text
 * to the clipboard. onCreate loads the inherited preferences and editor first, because the theme
 * call and the dialog button colors read them.
 */
package com.bravotix.rice.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravotix.rice.Adapters.NotificationListAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.InternetConnectionChecker;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.Notification;
import com.bravotix.rice.Interfaces.OnInternetConnectionListener;
import com.bravotix.rice.R;

import java.util.ArrayList;

public class NotificationsActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ChangeThemeColor and before any dialog is built, since both pass these
        // inherited fields along.
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_notifications);

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, getString(R.string.LBL_NOTIFICATIONS_TITLE));

        LoadFullAds(this);
        LoadBannerAds(this);

        setupNotificationList();
    }

    @Override
    protected void onResume() {
        // Stores this activity in the inherited CurrentActivity field before the superclass resume
        // runs.
        CurrentActivity = this;
        super.onResume();
    }

    private void setupNotificationList() {
        // The list is read only once, from onCreate, so notifications saved later appear only when
        // the activity is recreated. The adapter and the click listener share this one instance,
        // so a click position indexes it directly.
        final ArrayList<Notification> notifications = new SQLiteAdapter(getApplication()).getNotifications();
        final RelativeLayout noNotification = findViewById(R.id.no_notification);
        final ListView notificationList = findViewById(R.id.list_notifications);

        // With no rows, only the placeholder is shown and no adapter or click listener is
        // attached.
        if(notifications.size()==0){
            noNotification.setVisibility(View.VISIBLE);
            notificationList.setVisibility(View.GONE);
        }else {
            noNotification.setVisibility(View.GONE);
            notificationList.setVisibility(View.VISIBLE);
            notificationList.setAdapter(new NotificationListAdapter(this, R.layout.item_notification, notifications));

            notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Notification item = notifications.get(position);

                    Log.e("item_ ", item.getNotificationType());

                    // Type matching ignores case, so "OURAPPS" also skips the dialog and opens the
                    // apps screen.
                    if(item.getNotificationType().equalsIgnoreCase("ourApps")){
                        Intent intent = new Intent(NotificationsActivity.this, OurAppsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }else {
                        confirmDialog(item);
                    }
                }
            });
        }
    }

    /**
     * Shows a yes/no dialog whose text and yes action both depend on the notification type.
     * Rate and update open this app's own store page.
     */
    private void confirmDialog(final Notification item){
        // The views are looked up through the dialog after setContentView, because they live in
        // the dialog's layout and not in the activity's.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.show();
        dialog.setCancelable(true);

        final TextView confirm_text = dialog.findViewById(R.id.confirm_txt);
        final Button btn_no = dialog.findViewById(R.id.btn_no);
        final Button btn_yes = dialog.findViewById(R.id.btn_yes);

        // The cast requires the button backgrounds in dialog_confirm to be shape drawables; any
        // other drawable type throws ClassCastException here.
        GradientDrawable noDrawable = (GradientDrawable) btn_no.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_no, noDrawable);
        AppConst.ChangeShapeColor(preferences, btn_no, noDrawable);

        GradientDrawable yesDrawable = (GradientDrawable) btn_yes.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_yes, yesDrawable);
        AppConst.ChangeShapeColor(preferences, btn_yes, yesDrawable);


        // Any type not listed below falls through to the sixth label, and it shares the clipboard
        // branch of the yes handler.
        if (item.getNotificationType().equalsIgnoreCase("url_rate")){
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_1));
        }
        else if(item.getNotificationType().equalsIgnoreCase("url_update")){
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_2));
        }
        else if(item.getNotificationType().equalsIgnoreCase("url_inviteApp")){
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_3));
        }
        else if(item.getNotificationType().equalsIgnoreCase("url_fb")){
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_4));
        }
        else if(item.getNotificationType().equalsIgnoreCase("ourApps")) {
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_5));
        }
        else {
            confirm_text.setText(getString(R.string.LBL_NOTIFICATION_TITLE_6));
        }

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before acting, so it does not stay on screen behind the
                // store page or the toast.
                dialog.dismiss();
                if(item.getNotificationType().equalsIgnoreCase("url_rate")){

                    RatingApp();

                    // The check reports through a callback. The "showRating" flag is written only
                    // when a connection is reported and the editor exists, and commit writes it
                    // synchronously.
                    InternetConnectionChecker.isConnectedToInternet(NotificationsActivity.this, new OnInternetConnectionListener() {
                        @Override
                        public void internetConnectionStatus(boolean state) {
                            if(state && editor != null)
                                editor.putBoolean("showRating", true).commit();
                        }
                    });

                }else if(item.getNotificationType().equalsIgnoreCase("url_update")){
                    RatingApp();
                }
                else if(item.getNotificationType().equalsIgnoreCase("url_inviteApp")){
                    Intent sendIntent;
                    try {
                        // The market: scheme targets an installed store app. When nothing handles
                        // it, ActivityNotFoundException switches to the web page for the same
                        // package id.
                        sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackegId()));
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException anfe) {
                        sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackegId()));
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sendIntent);
                    }
                }

                else if(item.getNotificationType().equalsIgnoreCase("url_fb")){
                    // Unlike the store links, this intent has no new-task flag and no fallback if
                    // no app can open the URL.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse(getString(R.string.facebook_url)));
                    startActivity(myIntent);
                }else {
                    // Every other type copies the notification's text. Below Honeycomb the older
                    // text-only clipboard API is used, and from Honeycomb on the text is wrapped
                    // in a plain-text ClipData labelled "Copied Text".
                    String link = item.getNotificationTxt();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cm.setText(link);
                    } else {
                        android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied Text", link);
                        cm.setPrimaryClip(clip);
                    }

                    Toast.makeText(NotificationsActivity.this, getString(R.string.succsfulyTextCopied), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like Back, and the item is still passed on to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
