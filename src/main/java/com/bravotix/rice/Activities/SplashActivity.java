/*
 * Starts the app. It shows a first-run hint, restores the ad frequency, starts a repeating server
 * login check and, once storage permission is granted, loads all recipe categories from the local
 * database before opening MainActivity. HANDLER_TASK repeats every 15 seconds. On each run with a
 * connection, if no user_id is stored but a domain is, it waits 10 seconds and registers the
 * Firebase token unless fcm_token is stored. A server reply writes the user, the ad settings and
 * the block state to preferences and may send a broadcast. Any reply or failure stops the
 * repeating task, as do an offline check and onDestroy.
 */
package com.bravotix.rice.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.InternetConnectionChecker;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Interfaces.OnFetchDataListener;
import com.bravotix.rice.Interfaces.OnInternetConnectionListener;
import com.bravotix.rice.R;
import com.bravotix.rice.webServices.WebServiceFunctions;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private static final int INTERVAL = 15000;//15 sec = 15 000 millisecond
    SQLiteAdapter datasource;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Main-thread handler that owns the repeating HANDLER_TASK; stopLoginTask removes only what
     * was posted here.
     */
    private final Handler HANDLER = new Handler();

    // Define the code block to be executed

    private final Runnable HANDLER_TASK = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the check, so the task repeats every 15 seconds until
            // stopLoginTask removes it.
            HANDLER.postDelayed(HANDLER_TASK, INTERVAL);
            InternetConnectionChecker.isConnectedToInternet(SplashActivity.this, new OnInternetConnectionListener() {
                @Override
                public void internetConnectionStatus(boolean isConnected) {
                    if (isConnected) {
                        // Registration is tried only when checkDomain has stored a domain and no
                        // earlier successful reply has saved a user_id.
                        if (!preferences.contains("user_id") && preferences.contains("domain")) {
                            // This uses a separate Handler, so stopLoginTask does not cancel the
                            // 10-second delayed registration.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // fcm_token is checked again when the delay ends, through
                                    // MySharedPrefrence instead of the field.
                                    SharedPreferences preferences = MySharedPrefrence.getMyPrefrence(SplashActivity.this);
                                    if (!preferences.contains("fcm_token")) {
                                        sendRegistrationToServer();
                                    }
                                }
                            }, 10000);
                        }
                    } else {
                        // Without a connection the repeating check stops, and only a new onCreate
                        // starts it again.
                        stopLoginTask();
                    }
                }

            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        //First Lunch
        if (!preferences.contains("RecipesNo")) {
            findViewById(R.id.hint).setVisibility(View.VISIBLE);
        }
        // Restores the ad frequency saved from the last server reply, or uses 2 when none was
        // stored.
        AppConst.NumberOfActionsToDisplayAds = preferences.getInt("rice_ActionsDisplayAds", 2);
        startLoginTask();
        // If permission is missing, the request is made here and loading waits for
        // onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            new LoadRecipesTask().execute();
        }
    }

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading continues only on a grant. After a denial the splash stays open and MainActivity
        // is not started.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //resume tasks needing this permission
            new LoadRecipesTask().execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending periodic check so it stops once the activity is gone.
        stopLoginTask();
        super.onDestroy();
    }

    private void sendRegistrationToServer() {
        // Concatenating with an empty string turns a null token into the text null instead of
        // throwing.
        final String token = "" + FirebaseInstanceId.getInstance().getToken();
        InternetConnectionChecker.isConnectedToInternet(getApplicationContext(), new OnInternetConnectionListener() {
            @Override
            public void internetConnectionStatus(boolean isConnected) {
                if (isConnected) {
                    WebServiceFunctions.sendRegistrationToServer(getApplicationContext(), token, new OnFetchDataListener() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                // A true state carries user_profile, whose first entry holds
                                // user_id and user_token, plus version_status and a remoteConfig
                                // object. A false state carries a stolen flag. Any missing key
                                // throws into the catch, which still stops the task.
                                JSONObject jsonObject = new JSONObject(result);
                                boolean boolean_state = jsonObject.getBoolean("state");
                                if (boolean_state) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("user_profile");
                                    String user_id = jsonArray.getJSONObject(0).getString("user_id");
                                    String user_token = jsonArray.getJSONObject(0).getString("user_token");
                                    int version_status = jsonObject.getInt("version_status");
                                    //Remote Config
                                    JSONObject remoteConfig = jsonObject.getJSONObject("remoteConfig");
                                    int rice_isBannerEnabled = remoteConfig.getInt("isBannerEnabled");
                                    int rice_isFullScreenEnabled = remoteConfig.getInt("isFullScreenEnabled");
                                    int rice_ActionsDisplayAds = remoteConfig.getInt("ActionsDisplayAds");
                                    // The new ad frequency takes effect at once through AppConst.
                                    // It is also stored so the next onCreate can restore it.
                                    AppConst.NumberOfActionsToDisplayAds = rice_ActionsDisplayAds;

                                    editor.putString("user_id", user_id).commit();
                                    editor.putString("user_token", user_token).commit();
                                    editor.putInt("rice_ActionsDisplayAds", rice_ActionsDisplayAds).commit();
                                    editor.putInt("rice_isBannerEnabled", rice_isBannerEnabled).commit();
                                    editor.putInt("rice_isFullScreenEnabled", rice_isFullScreenEnabled).commit();
                                    editor.putBoolean("IS_CHECKED_BEFOR", true).commit();
                                    // No Update
                                    if (version_status == 1) {
                                        editor.putBoolean("blockApp", false).commit();
                                    } else {
                                        editor.putBoolean("blockApp", true).commit();
                                        Intent intent = new Intent();
                                        intent.setAction("com.bravotix.rice.versionNotSupported");
                                        getApplicationContext().sendBroadcast(intent);
                                    }

                                } else {
                                    // With a false state the stolen flag is always stored, but the
                                    // broadcast is sent only when the flag is true.
                                    boolean isStolen = jsonObject.getBoolean("stolen");
                                    editor.putBoolean("ACTION_IS_STOLEN", isStolen).commit();
                                    if (isStolen) {
                                        Intent intent = new Intent();
                                        intent.setAction("com.bravotix.rice.stolen");
                                        getApplicationContext().sendBroadcast(intent);
                                    }
                                }

                                // One reply is enough: the repeating task stops after any parsed
                                // response, whatever its state.
                                stopLoginTask();
                            } catch (Exception e) {
                                stopLoginTask();
                                AppConst.Print("FIREBASE_SERVICElogin_Exception", e.getMessage());
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            AppConst.Print("FIREBASE_SERVICElogin_error", error);
                            stopLoginTask();
                        }
                    });

                } else {
                    stopLoginTask();
                    AppConst.Print("FIREBASE_SERVICElogin_noInternet", "noInternet");
                }
            }

        });

    }

    /**
     * checkDomain runs only while no domain is stored. HANDLER_TASK then runs at once on the
     * calling thread and reschedules itself.
     */
    void startLoginTask() {
        if (!preferences.contains("domain")) {
            checkDomain(SplashActivity.this);
        }
        HANDLER_TASK.run();
    }

    void stopLoginTask() {
        AppConst.Print("SPLASH_ACTIVITY Stop Login", "Stop");
        // Removes only the periodic HANDLER_TASK; delayed registrations posted on other handlers
        // still run.
        HANDLER.removeCallbacks(HANDLER_TASK);
    }

    private class LoadRecipesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                datasource = new SQLiteAdapter(getApplication());
                // Data_ARRAY is a shared static list. Any exception is printed and ignored, so
                // Data_ARRAY keeps whatever it held before.
                AppConst.Data_ARRAY = datasource.getAllCategory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // Appending an empty string turns a null launch action into the text null, so the
            // extra is never null.
            String action = getIntent().getAction() + "";

            intent.putExtra("FromSplash", true);
            intent.putExtra("action", action);
            // Storing the category count marks the first launch as done for the hint check in
            // onCreate.
            editor.putInt("RecipesNo", AppConst.Data_ARRAY.size()).commit();
            startActivity(intent);
            // finish removes the splash from the back stack, so pressing back in MainActivity does
            // not return here.
            finish();
        }
    }

    /**
     * Takes the package name segment between the first and second dot (com.bravotix.rice gives
     * bravotix) and Base64-encodes it twice. domain and security_code are stored only if the
     * result matches. With fewer than two dots, substring throws, and the catch leaves both keys
     * unset.
     */
    private void checkDomain(Context context) {
        String packageName = context.getPackageName();
        try {
            int TakeFrom = packageName.indexOf(".") + 1;
            String middlePart = packageName.substring(TakeFrom, packageName.indexOf(".", TakeFrom));
            byte[] data = middlePart.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            byte[] string = base64.getBytes("UTF-8");
            String secondMiddlePart = Base64.encodeToString(string, Base64.DEFAULT);
            // The stored values are written only on a match. Otherwise nothing is stored, and the
            // registration condition in HANDLER_TASK stays false on every run.
            if (secondMiddlePart.contains("YUcxemRIVmthVzg9")) {

                // The domain string is Base64-decoded twice before it is stored.
                byte[] domain = Base64.decode("YUhSMGNEb3ZMM2QzZHk1b2JYTjBkV1JwYnk1amJIVmk=", 0);
                byte[] decodedBytes = Base64.decode(new String(domain, "UTF-8"), 0);
                String text1 = new String(decodedBytes, "UTF-8");
                AppConst.Print("SPLASH_ACTIVITY  text1 : ", text1);
                editor.putString("domain", text1).commit();
                // security_code stores the text after a single Base64 decode.
                byte[] data1 = Base64.decode("MllmWXNOaW5JTmluMllUWXF0aTMyS2paaXRtQ0lObUUyTFhZcDltRTJLMGcyS2ZaaE5tRjJMZlppTml4SUdodGMzUjFaR2x2", 0);
                String text2 = new String(data1, "UTF-8");
                byte[] data2 = Base64.decode(text2, Base64.DEFAULT);
                String text3 = new String(data2, "UTF-8");
                editor.putString("security_code", text2).commit();
                AppConst.Print("SPLASH_ACTIVITY Done ", text1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
