/*
 * Holds the key names and the single access point for one private `SharedPreferences` file.
 * `getMyPrefrence` opens the file on its first call and caches it in a static field, and
 * `getEditor` makes sure it is open before returning an editor. Other classes reach the same
 * stored values only through these key constants, so changing a key's string value orphans data
 * already saved under the old key.
 */
package com.bravotix.rice.Config;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefrence {

    /**
     * Renaming the file starts from an empty store; earlier values stay in the old file.
     */
    private static final String FILE_NAME = "rice_file1";
    /**
     * Opened with whichever context first calls `getMyPrefrence`. Every later call returns that
     * same instance, whatever context it passes.
     */
    private static SharedPreferences preferences = null;

    // users prefrence
    public static final String VALUE_NO_OF_ROWS = "VALUE_NO_OF_ROWS";

    /**
     * Data is stored under each constant's string value, not its Java name, e.g.
     * `ACTION_Never_SHOW_AGAIN` is saved under "dontshowagain2".
     */
    public static final String ACTION_SHOW_AGAIN_Later = "dontshowagain1";
    public static final String ACTION_Never_SHOW_AGAIN = "dontshowagain2";
    public static final String VALUE_USER_ID = "user_id";
    public static final String VALUE_FCM_TOKEN = "fcm_token";
    /**
     * Default returned when a string key is absent. `OurAppRecyclerAdapter` prepends it to a URL
     * when no domain has been saved.
     */
    public static final String VALUE_EMPTY = "empty";
    public static final String VALUE_DOMAIN = "domain";
    public static final String VALUE_SECURITY_CODE = "security_code";
    public static final String VALUE_USER_TOKEN = "user_token";
    public static final String VALUE_LAUNCH_COUNT = "launch_count";
    /**
     * `AppRater` stores this as milliseconds in a long, where 0 means not yet recorded.
     */
    public static final String VALUE_FIRST_LANUCH = "date_firstlaunch";


    public static final String VALUE_VERSION_CODE = "versionCode";
    public static final String VALUE_VERSION_NAME = "versionName";

    public static final String ACTION_SHOW_RATING = "showRating";
    public static final String ACTION_BLOCk_APP = "blockApp";
    public static final String IS_CHECKED_BEFOR = "IS_CHECKED_BEFOR";

    public static final String VALUE_APP_COLOR_INT = "VALUE_APP_COLOR_INT";
    public static final String VALUE_APP_COLOR = "AppColor";

    public static final String ACTION_ADS_TYPE = "ACTION_ADS_TYPE";
    public static final String ACTION_ADS_TYPE_Personalized = "Personalized";
    public static final String ACTION_ADS_TYPE_NonPersonalized = "NonPersonalized";

    public static final String ACTION_IS_STOLEN = "ACTION_IS_STOLEN";

    public static final String ACTION_LAST_DATE_CHECK = "last_check_date";
    public static final String ACTION_ENABLE_NOTIFICATION = "enable_notificaiton";

    // ------------------ settings ---------------
    public static final String ACTION_BANNER_ENABLED = "rice_isBannerEnabled";
    public static final String ACTION_FULL_SCREEN_ENABLED = "rice_isFullScreenEnabled";

    public static final String ACTIONS_TO_DISPLAY_ADS = "rice_ActionsDisplayAds";


    /**
     * The private constructor keeps this holder of statics from being instantiated.
     */
    private MySharedPrefrence() {

    }

    public static SharedPreferences getMyPrefrence(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static SharedPreferences.Editor getEditor(Context mContext) {
        getMyPrefrence(mContext);
        // Each call returns a new `Editor`, whose changes take effect only after `commit()` or
        // `apply()`.
        return preferences.edit();
    }



    public static final String RECIPES_NUMBER = "RecipesNo";
}
