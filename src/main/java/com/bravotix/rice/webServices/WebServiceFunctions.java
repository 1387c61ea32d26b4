/*
 * Static helpers that call the backend's rice_api endpoints as POST requests. Each method reads
 * stored values such as domain, user_token and security_code from MySharedPrefrence, builds a
 * parameter map and sends it through the UserOperations singleton. Both outcomes are logged and
 * relayed unchanged to the caller's OnFetchDataListener. A missing preference is sent as the
 * literal text "empty". A null context makes a call do nothing, so no callback fires.
 */
package com.bravotix.rice.webServices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Interfaces.OnFetchDataListener;
import com.bravotix.rice.Interfaces.OnLoadFinished;
import com.bravotix.rice.R;

import java.util.HashMap;
import java.util.Map;

public class WebServiceFunctions {

    /**
     * Reads the platform ANDROID_ID setting; the annotation silences lint's hardware-identifier
     * warning.
     */
    @SuppressLint("HardwareIds")
    private static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * Registers this installation by sending device id, app id, push token, package name and
     * version. It caches the version locally before sending.
     */
    public static void sendRegistrationToServer(final Context context, String token, final OnFetchDataListener onFetchData_listener) {

        // With a null context nothing is sent and the listener is never called; the same guard
        // appears in every method here.
        if (context != null) {

            SharedPreferences sh = MySharedPrefrence.getMyPrefrence(context);

            // These defaults of 0 and empty strings are what gets sent and cached if the package
            // lookup below fails.
            int versionCode = 0;
            String versionName = "", packageName = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = pInfo.packageName;
                versionCode = pInfo.versionCode;
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String device_id = getDeviceID(context);

            String app_id = context.getString(R.string.MY_APP_ID);

            Map<String, String> map = new HashMap<>();
            map.put("device_id", device_id);
            map.put("app_id", app_id);
            // Concatenating with an empty string turns a null token into the text "null" instead
            // of leaving null in the map.
            map.put("fcm_token", "" + token);
            map.put("security_code", "" + sh.getString("security_code", "empty"));

            map.put("PackageName", "" + packageName);
            map.put("versionCode", "" + versionCode);
            map.put("versionName", "" + versionName);

            // The URL is the stored domain plus a fixed path. With no stored domain it begins with
            // the text "empty" instead of a host; the other methods build their URLs the same way.
            String connect_url = sh.getString("domain", "empty") + "/api/rice_api/addUser.php";
            SharedPreferences.Editor editor = MySharedPrefrence.getEditor(context);

            // Each put is committed synchronously and separately, so the version is saved before
            // the request and whatever its outcome.
            editor.putString("versionName", versionName).commit();
            editor.putInt("versionCode", versionCode).commit();

            AppConst.Print("BEFORE_REQUEST", connect_url);

            // Both outcomes are logged first, then passed through unchanged to the caller's
            // listener.
            UserOperations.getInstance(context).sendPostRequest(connect_url, map, new OnLoadFinished() {
                @Override
                public void onSuccess(String message) {
                    AppConst.Print("onSuccess", message);
                    onFetchData_listener.onSuccess(message);
                }

                @Override
                public void onFail(String message) {
                    AppConst.Print("onFail", message);
                    onFetchData_listener.onFail(message);
                }
            });
        }
    }


    /**
     * Sends a new push token for the stored user. Unlike registration, the token is not
     * concatenated, so a null token stays null in the map.
     */
    public static void UpdateFCM(Context context, String token, final OnFetchDataListener onFetchData_listener) {

        if (context != null) {

            SharedPreferences sh = MySharedPrefrence.getMyPrefrence(context);

            Map<String, String> map = new HashMap<>();
            map.put("user_token", sh.getString("user_token", "empty"));
            map.put("user_id", sh.getString("user_id", "empty"));
            map.put("fcm_token", token);
            map.put("security_code", sh.getString("security_code", "empty"));

            String connect_url = sh.getString("domain", "empty") + "/api/rice_api/update_fcm.php";

            AppConst.Print("BEFORE_REQUEST", connect_url);

            UserOperations.getInstance(context).sendPostRequest(connect_url, map, new OnLoadFinished() {
                @Override
                public void onSuccess(String message) {
                    AppConst.Print("onSuccess", message);
                    onFetchData_listener.onSuccess(message);
                }

                @Override
                public void onFail(String message) {
                    AppConst.Print("onFail", message);
                    onFetchData_listener.onFail(message);
                }
            });
        }
    }


    /**
     * Sends the installed version and package with the stored user credentials, after caching the
     * version locally.
     */
    public static void checkUserVersion(Context context, final OnFetchDataListener onFetchData_listener) {

        if (context != null) {

            SharedPreferences sh = MySharedPrefrence.getMyPrefrence(context);

            SharedPreferences.Editor editor = MySharedPrefrence.getEditor(context);

            Map<String, String> map = new HashMap<>();

            int versionCode = 0;
            String versionName = "";
            try {
                // If the lookup fails, versionCode stays 0 and versionName stays empty, and those
                // values are cached and sent.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Taken from the context rather than the PackageInfo, so it is filled in even when the
            // lookup above fails.
            String packageName = context.getPackageName();

            // As in registration, the version is cached before the request is sent and regardless
            // of its result.
            editor.putString("versionName", versionName).commit();
            editor.putInt("versionCode", versionCode).commit();

            map.put("user_token", sh.getString("user_token", "empty"));
            map.put("user_id", sh.getString("user_id", "empty"));
            map.put("versionCode", "" + versionCode);
            map.put("app_id", "" + context.getString(R.string.MY_APP_ID));
            map.put("versionName", "" + versionName);
            map.put("security_code", sh.getString("security_code", "empty"));
            map.put("PackageName", "" + packageName);

            String connect_url = sh.getString("domain", "empty") + "/api/rice_api/checkUserVersion.php";

            AppConst.Print("BEFORE_REQUEST", connect_url);

            UserOperations.getInstance(context).sendPostRequest(connect_url, map, new OnLoadFinished() {
                @Override
                public void onSuccess(String message) {
                    AppConst.Print("onSuccess", message);
                    onFetchData_listener.onSuccess(message);
                }

                @Override
                public void onFail(String message) {
                    AppConst.Print("onFail", message);
                    onFetchData_listener.onFail(message);
                }
            });
        }
    }


    /**
     * Asks for the app list matching this build's MY_APP_ID and GROUP_ID string resources, along
     * with the stored user token. The response body reaches the listener unparsed.
     */
    public static void getSeletedAppsArray(Context context, final OnFetchDataListener onFetchData_listener) {

        if (context != null) {

            SharedPreferences sh = MySharedPrefrence.getMyPrefrence(context);

            Map<String, String> map = new HashMap<>();

            map.put("app_id", context.getString(R.string.MY_APP_ID));
            map.put("user_token", sh.getString("user_token", "empty"));
            // GROUP_ID comes from a string resource, so it is fixed per build rather than read
            // from preferences.
            map.put("group_id", context.getString(R.string.GROUP_ID));
            map.put("security_code", sh.getString("security_code", "empty"));

            String connect_url = sh.getString("domain", "empty") + "/api/rice_api/getSelectedApps.php";

            AppConst.Print("BEFORE_REQUEST", connect_url);

            UserOperations.getInstance(context).sendPostRequest(connect_url, map, new OnLoadFinished() {
                @Override
                public void onSuccess(String message) {
                    AppConst.Print("onSuccess", message);
                    onFetchData_listener.onSuccess(message);
                }

                @Override
                public void onFail(String message) {
                    AppConst.Print("onFail", message);
                    onFetchData_listener.onFail(message);
                }
            });
        }
    }


}
