/*
 * Runs the app's home screen: it shows AppConst.Data_ARRAY in a list, opens a recipe screen on
 * each tap, and shows an interstitial ad every N taps. On start it also asks for ad consent, loads
 * ads, may show a rating prompt, and starts a 25-second loop that sends the Firebase token to the
 * server until one attempt gets an answer or the device is offline. When IS_CHECKED_BEFOR is
 * stored and the launch came from the splash screen, a server version check runs at most once
 * every three hours. That check stores ad settings and block flags in shared preferences. The
 * preferences, editor, CurrentActivity and slidingRootNav fields come from ParentActivity, and all
 * callbacks read and write them there.
 */
package com.bravotix.rice.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.bravotix.rice.Adapters.MainRecyclerAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.AppRater;
import com.bravotix.rice.Config.InternetConnectionChecker;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Interfaces.OnFetchDataListener;
import com.bravotix.rice.Interfaces.OnInternetConnectionListener;
import com.bravotix.rice.Interfaces.OnItemSelectedListener;
import com.bravotix.rice.R;
import com.bravotix.rice.webServices.WebServiceFunctions;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ParentActivity {

    //retry the FCM token update periodically
    private static final int INTERVAL = 25000; // every 25 seconds.
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so HANDLER_TASK and its callbacks run on the UI thread.
     */
    private final Handler HANDLER = new Handler();
    private final Runnable HANDLER_TASK = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first, so the loop keeps ticking even if the connectivity
            // callback never fires. Only removeCallbacks in stopUpdatingFCMToken ends it.
            HANDLER.postDelayed(HANDLER_TASK, INTERVAL);

            InternetConnectionChecker.isConnectedToInternet(MainActivity.this, new OnInternetConnectionListener() {
                @Override
                public void internetConnectionStatus(boolean isNetworkConnected) {
                    if (isNetworkConnected) {
                        // If getToken returns null, the concatenation turns it into the text
                        // "null", which the next check rejects, so an unready token just waits for
                        // the next 25-second tick.
                        final String token = "" + FirebaseInstanceId.getInstance().getToken();

                        // A send needs a stored user_token, a real FCM token and a server domain.
                        // If any is missing, this tick does nothing and the loop tries again
                        // later.
                        if (preferences.contains("user_token") && !token.equals("null") && preferences.contains("domain")) {
                            //wait 10 sec and then update the token
                            new Handler().postDelayed(
                                    new Runnable() {

                                        // This runnable goes to a separate Handler, so
                                        // stopUpdatingFCMToken cannot cancel it. Each eligible
                                        // tick can queue one, and the fcm_token check stops a
                                        // second send after one has succeeded.
                                        @Override
                                        public void run() {
                                            //check that the token was not updated in background
                                            if(!preferences.contains("fcm_token"))
                                                sendTokenToServer(token);
                                        }
                                    }, 10000);
                        }
                    }else{
                        // Being offline ends the loop, and nothing in this class restarts it until
                        // onCreate runs again.
                        stopUpdatingFCMToken();
                    }
                }
            });
        }
    };



    /**
     * Shared by displayForm and requestConsent. Their load listeners read this field, so it must
     * be assigned before load() is called.
     */
    ConsentForm form;



    // region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both are loaded before anything else because the theme, the FCM loop and the stored-flag
        // checks below all read or write them.
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);

        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_main_recipes);
        CurrentActivity = this;


        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));

        checkForConsent();

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, getString(R.string.LBL_HOME_TITLE));
        LoadFullAds(this);
        LoadBannerAds(this);
        // Runs after setContentView because it looks up the RecyclerView in that layout.
        setupListOfData();

        setupRatingDialog();

        // Starts the token loop only when no fcm_token has been saved yet.
        startUpdatingFCMToken();

        // The version check runs only once IS_CHECKED_BEFOR exists, and that flag is written after
        // a successful server check.
        if(preferences.contains("IS_CHECKED_BEFOR"))
            setupCheckVersion();

        // ACTION_IS_STOLEN is saved by checkVersionFromServer, so a flag from an earlier check
        // blocks the app on every later launch.
        if(preferences.getBoolean("ACTION_IS_STOLEN",false))
            blockAppVersionStolen();

    }
    // endregion


    // region onResume

    @Override
    protected void onResume() {
        // CurrentActivity is reassigned before super.onResume(), so it points back to this screen
        // after returning from another activity.
        CurrentActivity = this;
        super.onResume();
    }


    // endregion


    // region setupListOfData
    private void setupListOfData() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        final MainRecyclerAdapter mAdapter = new MainRecyclerAdapter(this, AppConst.Data_ARRAY);
        mRecyclerView.setAdapter(mAdapter);

        //implements on item click
        mAdapter.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int position) {
                // A tap while the drawer is open only closes the drawer. It neither counts as a
                // click nor opens a recipe.
                if (slidingRootNav.isMenuOpened())
                    slidingRootNav.closeMenu();
                else {
                    // ClickCount is static in AppConst, so taps count across screens for as long
                    // as the process lives.
                    AppConst.ClickCount++;
                    // The recipe screen opens half a second after the tap, and the interstitial
                    // check below runs right away without waiting for it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent mIntent = new Intent(MainActivity.this, DisplayRecipeActivity.class);
                            // The item is read from the shared list when the delayed runnable
                            // runs, using the position captured at tap time.
                            mIntent.putExtra("meal_info", AppConst.Data_ARRAY.get(position));
                            startActivity(mIntent);
                        }
                    }, 500);

                    // With NumberOfActionsToDisplayAds = 3, clicks 3, 6, 9 and so on show an
                    // interstitial. The ClickCount != 0 test excludes a count of zero.
                    if (AppConst.ClickCount % AppConst.NumberOfActionsToDisplayAds == 0 && AppConst.ClickCount != 0) {
                        displayInterstitial(MainActivity.this);
                    }
                }
            }
        });

    }



    // endregion

    // region setupRatingDialog

    private void setupRatingDialog() {
        // Concatenating with "" turns a missing extra into "null", so the equals call below is
        // safe when there is no action extra.
        String mAction = "" + getIntent().getStringExtra("action");

        if (mAction.equals("showRating")) {
            AppRater.app_launched(this, true);
        } else {
            AppRater.app_launched(this, false);
        }
    }

    // endregion

    // region setupCheckVersion
    private void setupCheckVersion() {

        // Only launches that carry FromSplash=true run the check, so the activity opened from
        // elsewhere skips it.
        boolean mFromSplash = getIntent().getBooleanExtra("FromSplash", false);
        if (mFromSplash) {

            // A missing last_check_date defaults to 0, so the first check is always due. If the
            // last check was at T, the next runs only once the clock reaches T + 10800000 ms,
            // three hours later.
            final long last_check_date =  preferences.getLong("last_check_date", 0);
            InternetConnectionChecker.isConnectedToInternet(this, new OnInternetConnectionListener() {
                @Override
                public void internetConnectionStatus(boolean isNetworkConnected) {
                    if (isNetworkConnected) {

                        AppConst.Print("setupCheckVersion", "Main : " + System.currentTimeMillis() + "  : " + last_check_date + "86400000");
                        //3H >>> 10800000
                        if (System.currentTimeMillis() >= (last_check_date + 10800000L)) {
                            //wait 15 sec and then check version
                            new Handler().postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {
                                            // The domain is checked again when the delayed
                                            // runnable fires, 15 seconds after the check was
                                            // judged due.
                                            if (preferences.contains("domain"))
                                                checkVersionFromServer(MainActivity.this);
                                        }
                                    }, 15000);
                            AppConst.Print("checkVersion1", "checkVersion1");

                        } else {
                            blockAppVersionNotSupported();
                        }
                    } else {
                        blockAppVersionNotSupported();
                    }


                }
            });
        }

    }
    // endregion


    // region onKeyDown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press opens the dialog. Auto-repeat events are
        // ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("هل تريد إغلاق التطبيق ؟");

            // Add the buttons
            builder.setCancelable(true);
            builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The positive button sends the user to the home screen and then finishes this
                    // activity.
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();

                }
            });
            // The neutral button starts the rating flow and leaves the app open.
            builder.setNeutralButton("تقييم التطبيق", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    RatingApp();

                }
            });
            builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });
            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.app_name));
            // The dialog icon is set only on API 21 and above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // only for Lollipop and newer versions
                alert.setIcon(R.drawable.logo);
            }
            alert.show();
        }
        // Every back press, repeats included, returns true, so the default back behaviour never
        // runs here. Other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // endregion

    private void sendTokenToServer(final String token) {
        // Connectivity is checked again because this runs ten seconds after the loop's own check.
        // Every outcome, whether success, parse error, server failure or offline, stops the retry
        // loop.
        InternetConnectionChecker.isConnectedToInternet(getApplicationContext(), new OnInternetConnectionListener() {
            @Override
            public void internetConnectionStatus(boolean isNetworkConnected) {
                if (isNetworkConnected) {
                    WebServiceFunctions.UpdateFCM(getApplicationContext(), token, new OnFetchDataListener() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject loginObj = new JSONObject(data);
                                boolean state = loginObj.getBoolean("state");

                                if (state) {
                                    // The token is saved only when the server replies state=true.
                                    // Without it, startUpdatingFCMToken starts the loop again on
                                    // the next onCreate.
                                    editor.putString("fcm_token", token).commit();
                                }

                                //stop update fcm
                                stopUpdatingFCMToken();
                            } catch (Exception e) {
                                // A reply that fails to parse clears any saved token, so the next
                                // launch retries the upload.
                                editor.remove("fcm_token").commit();
                                stopUpdatingFCMToken();
                                AppConst.Print("login_Exception", e.getMessage());
                            }

                        }

                        @Override
                        public void onFail(String data) {
                            stopUpdatingFCMToken();
                            AppConst.Print("login_error", data);
                        }
                    });
                } else {
                    stopUpdatingFCMToken();
                    AppConst.Print("login_noInternet", "noInternet");
                }

            }
        });
    }

    /**
     * Removes only pending posts of HANDLER_TASK. Send runnables already queued on their own
     * Handlers still fire.
     */
    private void stopUpdatingFCMToken() {
        AppConst.Print("Stop Update FCM", "Stop");
        HANDLER.removeCallbacks(HANDLER_TASK);
    }

    /**
     * The first run happens synchronously here, and each run then schedules the next one 25
     * seconds later.
     */
    private void startUpdatingFCMToken() {

        //check if the fcm token is not registered
        if (!preferences.contains("fcm_token"))
            HANDLER_TASK.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the server version status and remote ad settings, then stores them in preferences.
     * Success is judged by the reply's "state" field.
     */
    private void checkVersionFromServer(final Context activity) {
        InternetConnectionChecker.isConnectedToInternet(activity, new OnInternetConnectionListener() {
            @Override
            public void internetConnectionStatus(boolean isNetworkConnected) {
                if (isNetworkConnected) {

                    WebServiceFunctions.checkUserVersion(activity, new OnFetchDataListener() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject check_object = new JSONObject(data);
                                boolean state = check_object.getBoolean("state");

                                AppConst.Print("check_object", "" + check_object.toString());
                                if (state) {
                                    // getInt and getJSONObject throw JSONException when a key is
                                    // missing. Every read comes before any write, so a partial
                                    // reply writes nothing and lands in the catch below.
                                    int version_status = check_object.getInt("version_status");
                                    JSONObject remoteConfig_object = check_object.getJSONObject("remoteConfig");
                                    int isBannerEnabled = remoteConfig_object.getInt("isBannerEnabled");
                                    int isFullScreenEnabled = remoteConfig_object.getInt("isFullScreenEnabled");
                                    int ActionsDisplayAds = remoteConfig_object.getInt("ActionsDisplayAds");

                                    //update variables
                                    AppConst.NumberOfActionsToDisplayAds = ActionsDisplayAds;
                                    // These are written through the inherited editor, while
                                    // last_check_date further down goes through a fresh editor for
                                    // the activity context.
                                    editor.putInt("rice_ActionsDisplayAds", ActionsDisplayAds).commit();
                                    editor.putInt("rice_isBannerEnabled", isBannerEnabled).commit();
                                    editor.putInt("rice_isFullScreenEnabled", isFullScreenEnabled).commit();
                                    editor.putBoolean("IS_CHECKED_BEFOR", true).commit();

                                    // A version_status of 1 clears blockApp. Any other value, such
                                    // as 0 or 2, sets blockApp and sends the versionNotSupported
                                    // broadcast.
                                    if (version_status == 1) {
                                        editor.putBoolean("blockApp", false).commit();

                                    } else {

                                        editor.putBoolean("blockApp", true).commit();
                                        Intent intent = new Intent();
                                        intent.setAction("com.bravotix.rice.versionNotSupported");
                                        getApplicationContext().sendBroadcast(intent);
                                    }

                                    // last_check_date is updated only on this state=true path. A
                                    // failed or state=false reply leaves the check due again on
                                    // the next splash launch.
                                    MySharedPrefrence.getEditor(activity).putLong("last_check_date", System.currentTimeMillis()).commit();




                                } else if (check_object.has("stolen")) {

                                    // Runs only when state is false and the reply includes
                                    // "stolen". The saved flag makes onCreate block the app on
                                    // later launches as well.
                                    boolean stolen = check_object.getBoolean("stolen");

                                    editor.putBoolean("ACTION_IS_STOLEN", stolen).commit();

                                    if (stolen)
                                    {
                                        Intent intent = new Intent();
                                        intent.setAction("com.bravotix.rice.stolen");
                                        getApplicationContext().sendBroadcast(intent);
                                    }


                                }


                            } catch (JSONException ex) {

                                // A malformed reply is only logged, and the preferences keep their
                                // earlier values.
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String data) {
                            AppConst.Print("login_error", data);
                        }
                    });
                } else {
                    AppConst.Print("login_noInternet", "noInternet");
                }


            }
        });
    }


    /**
     * Asks the consent SDK for this user's status and offers the consent form only when the
     * request comes from the EEA or an unknown region and the status is still UNKNOWN.
     */
    private void checkForConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.PUBLISHER_ID)};
        consentInformation.addTestDevice("9CF49687613E336514C2A6C1F49ACFC5");
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // Whether the request location is in the EEA is read from the instance that
                // requestConsentInfoUpdate just refreshed.
                ConsentInformation info = ConsentInformation.getInstance(getApplicationContext());
                // The form is offered only in the EEA or an unknown region, while consent is unknown.
                if (info.isRequestLocationInEeaOrUnknown()) {

                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        displayForm();
                    }


                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    private void displayForm() {
        URL privacyUrl = null;
        try {
            // With no stored domain the text becomes "error/privacyPolicies/...", which has no
            // protocol. The URL constructor then throws, and privacyUrl stays null when it is
            // passed to the builder.
            privacyUrl = new URL(preferences.getString("domain", "error") + "/privacyPolicies/rice_privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown as soon as it finishes loading, using the field
                        // assigned just below before load() is called.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Loading is asynchronous, and the form appears later through onConsentFormLoaded.
        form.load();
    }






    /**
     * Maps the consent status into the ACTION_ADS_TYPE preference as "Personalized" or
     * "NonPersonalized". An UNKNOWN status from the EEA or an unknown region opens the form
     * instead of writing a value.
     */
    private void checkForConsent1() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {getString(R.string.PUBLISHER_ID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "Personalized").commit();
                        break;
                    case NON_PERSONALIZED:
                        MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "NonPersonalized").commit();
                        break;
                    case UNKNOWN:
                        // An UNKNOWN status from outside the EEA is stored as Personalized without
                        // asking the user.
                        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                        if (consentInformation.isRequestLocationInEeaOrUnknown())
                            requestConsent();
                        else {
                            MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "Personalized").commit();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    private void requestConsent() {
        URL privacyUrl = null;
        try {
            // This builds the same privacy URL as displayForm, with the same null result when no
            // domain is stored.
            privacyUrl = new URL(preferences.getString("domain", "error") + "/privacyPolicies/rice_privacy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        if (!userPrefersAdFree) {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "Personalized").commit();
                                    break;
                                case NON_PERSONALIZED:
                                    MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "NonPersonalized").commit();
                                    break;
                                case UNKNOWN:
                                    // Closing the form with the status still UNKNOWN is stored as
                                    // NonPersonalized, the same as an explicit non-personalized
                                    // choice.
                                    MySharedPrefrence.getEditor(getApplicationContext()).putString("ACTION_ADS_TYPE", "NonPersonalized").commit();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                        Log.d("onConsentFormError", "Requesting Consent: onConsentFormError. Error - " + errorDescription);

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // The form is shown from onConsentFormLoaded through showForm, once loading finishes.
        form.load();
    }

    private void showForm() {
        // Guards against a form that was never built, and logs which branch was taken.
        if (form == null)
            Log.d("showForm", "Consent form is null");
        if (form != null) {
            Log.d("showForm", "Showing consent form");
            form.show();
        } else {
            Log.d("showForm", "Not Showing consent form");
        }
    }


}
