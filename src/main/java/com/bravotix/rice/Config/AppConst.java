/*
 * Holds app-wide key strings and mutable static state, and applies the user's stored language,
 * font and color choices to Android resources, themes and views. The language and font helpers
 * read the value stored under the language key through MySharedPrefrence. Every color helper
 * instead takes a SharedPreferences, reads its "AppColor" entry, matches it by substring against
 * one fixed chain of color names and falls back to the app's default style or colors when the
 * entry is absent. The font helpers walk a view tree recursively through applyFont and share the
 * static font field, which each of them reloads from assets on every visit. updateApp opens a
 * store listing for a package name, with a web fallback.
 */
package com.bravotix.rice.Config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every member is static, so callers use the class directly and all of them share its mutable
 * fields for the life of the process.
 */
public class AppConst {

    // Remote config
    public static final String VALUE_JSON_REMOTE_CONFIG = "remoteConfig";
    public static final String VALUE_JSON_REMOTE_BANNER_ENABLED = "isBannerEnabled";
    public static final String VALUE_JSON_REMOTE_FULLSCREEN_ENABLED = "isFullScreenEnabled";
    public static final String VALUE_JSON_REMOTE_ACTIONS_DISPLAY_ADS= "ActionsDisplayAds";

    /**
     * Values for the type argument of ChangeComponentColor. With a stored color, 1 picks the 300
     * shade (colorAccent for "Basic"), 2 picks the 500 shade (colorPrimary) and 3 picks the 700
     * shade (colorPrimaryDark). With a stored color any other number also lands on the 700 shades,
     * but with no stored color only these three values change anything.
     */
    public static final int TYPE_ACCENT_COLOR = 1;
    public static final int TYPE_PRIMARY_COLOR = 2;
    public static final int TYPE_PRIMARY_DARK_COLOR = 3;

    /**
     * This class only declares these flags and never reads or writes them, so each process starts
     * with false and 2, and they change only through outside assignment.
     */
    public static boolean isAdsShowing = false;
    public static int NumberOfActionsToDisplayAds = 2;

    // Fonts
    public static String FONT_NAME = "a-jannat-lt.ttf";
    /**
     * File names under the assets fonts folder, each loaded with a "fonts/" prefix.
     * applyFontArabic loads FONT_NAME, and applyFontEng loads FONT_NAME_Bold_ENG or FONT_NAME_ENG
     * depending on its isBold flag.
     */
    public static String FONT_NAME_ENG = "a-jannat-lt.ttf";
    public static String FONT_NAME_Bold_ENG = "a-jannat-lt-bold.ttf";
    /**
     * Package-private typeface that is overwritten at the start of every applyFontArabic and
     * applyFontEng call, so it always holds the face loaded most recently. Each leaf branch reads
     * it right after that load, before any nested call can replace it.
     */
    static Typeface font;

    /***********************************actions fragment click item values>*********************************/
    public static final String ACTION_TYPE = "action";
    public static final String ACTION_FROM_SPLASH = "FromSplash";
    /**************************************************************************/


    public static ArrayList<FoodRecipe> Data_ARRAY = new ArrayList<FoodRecipe>();
    /**
     * Data_ARRAY above is one static, mutable list shared across the process. Anything added to it
     * or removed from it is seen by every other reader until the process ends, and nothing in this
     * class clears it.
     */
    public static final String ARRAY_NAME = "Meals_Data";
    public static final String Object_NAME = "meal_info";


    // Log Tags

    public static final String TAG_CHECK_VERSION = "setupCheckVersion";
    /**
     * Tag strings meant for log calls such as Print; they only label log output and carry no
     * behavior.
     */
    public static final String TAG_POST_PARAMS = "sendPostRequest";
    public static final String TAG_FIREBASE_SERVICE = "FIREBASE_SERVICE";
    public static final String TAG_ON_SUCCESS = "onSuccess";
    public static final String TAG_ON_FAIL = "onFail";


    public static final String TAG_IMAGE_LOCATION = "IMAGE_LOCATION";
    public static final String TAG_SPLASH_ACTIVITY = "SPLASH_ACTIVITY";
    public static final String TAG_BEFORE_REQUEST = "BEFORE_REQUEST";
    public static final String TAG_ADMOB_BANNAR = "ADMOBE_BANNER_VISIBLE";

    /**
     * Mutable static counter that starts at zero in each process; this class never changes it.
     */
    public static int ClickCount = 0;
    // Pref

    public static final String PREFS = "PREFS6";
    /**
     * Key under which the chosen language name is stored. IsArabicLanguage, setUpLanguage and
     * applyFont all read it from the MySharedPrefrence store with "" as the default, so an unset
     * language always reads as an empty string.
     */
    public static final String language = "language";

    public static final String VALUE_JSON_VERSION_NAME = "versionName";
    public static final String VALUE_JSON_VERSION_CODE = "versionCode";
    public static final String VALUE_JSON_PACKAGE_NAME = "PackageName";
    public static final String VALUE_JSON_VERSION_STUTES = "version_status";


    public static final String VALUE_JSON_USER_ID = "user_id";
    public static final String VALUE_JSON_USER_TOKEN = "user_token";
    public static final String VALUE_JSON_USER_PROFILE = "user_profile";
    public static final String VALUE_JSON_APP_ID = "app_id";

    public static final String VALUE_JSON_DEVICE_ID = "device_id";
    public static final String VALUE_JSON_CATEGORY_ID = "group_id";
    public static final String VALUE_JSON_SECURITY_CODE = "security_code";
    public static final String VALUE_JSON_FCM_TOKEN = "fcm_token";
    public static final String VALUE_JSON_STATE = "state";
    public static final String VALUE_JSON_STOLEN = "stolen";


    /**
     * Compared case-insensitively with the stored language. Its first two letters, lowercased,
     * also give the default locale code in setUpLanguage: "ARABIC" gives "ar".
     */
    public static final String ARABIC="ARABIC";

    /**
     * Matched case-insensitively in applyFont to choose the English font. Under setUpLanguage's
     * two-letter rule, a stored "ENGLISH" becomes the locale code "en".
     */
    public static final String ENGLISH="ENGLISH";

    /**
     * Writes through Log.e, so every message is logged at error priority whatever it says.
     */
    public static void Print(String tag, String text)
    {
        Log.e(tag, text);
    }

    /**
     * Returns true only when the stored language equals "arabic" ignoring case, for example
     * "Arabic" or "ARABIC". A missing entry reads as "" and gives false, and so does any other
     * value, such as "ar".
     */
    public static boolean IsArabicLanguage(Context context)
    {
        boolean isArabic=false;

        if(MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, "").toLowerCase().equalsIgnoreCase(ARABIC.toLowerCase()))
        {
            isArabic=true;
        }else isArabic=false;

        return isArabic;


    }

    /**
     * Rewrites the locale of the app's Resources from the stored language so that later resource
     * lookups use it. The stored value must be at least two characters long, because its first two
     * characters are cut out. "ENGLISH" becomes Locale("en"), and an empty value falls back to
     * Arabic, "ar". Text already set on existing views keeps the strings it was given, so this has
     * to run before screens load their text for the change to show.
     */
    public static void setUpLanguage(Context context)
    {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Logs the raw stored value at error level as a trace only; it does not affect the locale
        // chosen.
        Log.e("language1", MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, ""));


        // An empty or missing entry counts as no choice made yet, so Arabic becomes the default
        // locale.
        if (TextUtils.isEmpty(MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, "")))
        {
            //default selected language

            conf.locale = new Locale(ARABIC.substring(0,2).toLowerCase());

        }
        else
        {
            // Uses the first two characters, lowercased, as the language code: "English" gives
            // "en" and "ARABIC" gives "ar". A one-character value would throw
            // StringIndexOutOfBoundsException here, and nothing in this method catches it.
            conf.locale = new Locale(MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, "").substring(0,2).toLowerCase());
        }

        // Both log lines are traces only, one with the locale now in the configuration and one
        // with the stored value.
        Log.e("conf.locale1", conf.locale + "");
        Log.e("conf.locale2", MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, ""));
        // Pushes the edited configuration into this Resources object, passing the existing display
        // metrics unchanged.
        res.updateConfiguration(conf, dm);
    }


    /**
     * Chooses the Arabic or English font for rootView and, through the two apply methods, for
     * every descendant, because those methods send each child back through this one. Arabic wins
     * when the stored language is Arabic or the current locale's display language reads "Arabic".
     * English is chosen only when the stored value equals "ENGLISH" ignoring case. Any other
     * value, including an empty one, also gets the Arabic font.
     */
    public static void applyFont(Context context, View rootView) {

       // getDisplayLanguage names the language in the device's default locale, so an "ar"
       // configuration matches the word "Arabic" only when that name comes out in English.
       if(IsArabicLanguage(context)||context.getResources().getConfiguration().locale.getDisplayLanguage().equalsIgnoreCase(ARABIC))
       {
           applyFontArabic(context,rootView);
       }
       else if(MySharedPrefrence.getMyPrefrence(context).getString(AppConst.language, "").equalsIgnoreCase(ENGLISH))
       {
           // Always asks for the bold English face, so the regular FONT_NAME_ENG branch of
           // applyFontEng is reached only by direct calls with isBold false.
           applyFontEng(true, context,rootView);
       }
       else
       {
           // Fallback for any stored value other than "ENGLISH", for example "" or "French":
           // Arabic is the default font, as it is the default locale in setUpLanguage.
           applyFontArabic(context,rootView);
       }

    }

    /**
     * Loads FONT_NAME and applies it to rootView. For a ViewGroup it sends each child through
     * applyFont, so the language test runs again for every child and the typeface is reloaded from
     * assets once for every view visited. Leaf text views get the face set directly.
     */
    public static void applyFontArabic(Context context, View rootView) {

        // Runs before the try block, so a failure to open the asset escapes this call. When this
        // call is nested, the parent's try catches that failure, which ends the parent's loop over
        // its remaining children.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_NAME);
        try {
            // instanceof ViewGroup is tested first, so containers are always walked child by child
            // and only leaf views reach the typeface branches.
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    // Each child goes through applyFont, which recomputes the language choice, so
                    // the whole subtree follows the same rule as the root. The recursion ends only
                    // at leaf views, so its depth matches the depth of the view tree.
                    applyFont(context, viewGroup.getChildAt(i));
                }
            } else if (rootView instanceof TextView) {
                ((TextView) rootView).setTypeface(font);
            } else if (rootView instanceof EditText) {
                ((EditText) rootView).setTypeface(font);
            } else if (rootView instanceof Button) {
                ((Button) rootView).setTypeface(font);
            }else if (rootView instanceof RadioButton) {
                ((RadioButton) rootView).setTypeface(font);
            }else if (rootView instanceof Spinner) {
                // Casts every child of the spinner to TextView. A child of any other type throws
                // ClassCastException, which the catch below prints, and that stops the loop over
                // the remaining children.
                for(int i=0;i<((Spinner) rootView).getChildCount();i++)
                {
                    // Logs each child index at error level as a trace only.
                    Log.e("MJ_i",""+i);
                    View v=((Spinner) rootView).getChildAt(i);
                    ((TextView)v).setTypeface(font);
                }

            }

        } catch (Exception e) {
            // Prints the stack trace and drops the exception, so the caller is never told that
            // part of the tree was left without the new typeface.
            e.printStackTrace();
        }

    }

    //custom font for english language
    public static void applyFontEng(boolean isBold, Context context, View rootView) {
        // isBold picks the bold English file and otherwise the regular one, and either way the
        // result goes into the shared font field. The rest of the method mirrors applyFontArabic,
        // including the rule that a failed asset load escapes, because the load sits outside the
        // try.
        if(isBold)
        {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_NAME_Bold_ENG);
        }
        else
        {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FONT_NAME_ENG);
        }

        try {
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    // Children go through applyFont, which calls this method with isBold true. So
                    // applyFontEng(false, ...) on a layout still gives its descendants the bold
                    // face, and the regular face reaches only a leaf view passed in directly.
                    applyFont(context, viewGroup.getChildAt(i));
                }
            } else if (rootView instanceof TextView) {
                ((TextView) rootView).setTypeface(font);
            } else if (rootView instanceof EditText) {
                ((EditText) rootView).setTypeface(font);
            } else if (rootView instanceof Button) {
                ((Button) rootView).setTypeface(font);
            }

            else
            if (rootView instanceof RadioButton)
            {
                ((RadioButton) rootView).setTypeface(font);
            }
            else
            if(rootView instanceof Spinner)
            {
                // Same cast rule as the Arabic spinner branch: each child must be a TextView, or
                // the catch below prints the ClassCastException and the loop stops.
                for(int i=0;i<((Spinner) rootView).getChildCount();i++)
                {
                    // Logs each child index at error level as a trace only.
                    Log.e("MJ_i",""+i);
                    View v=((Spinner) rootView).getChildAt(i);
                    ((TextView)v).setTypeface(font);
                }
            }

        }  catch (Exception e) {
            // Prints and drops any exception from the walk, as applyFontArabic does.
            e.printStackTrace();

        }

    }

/**
 * Applies a style overlay to the activity's theme based on the stored "AppColor" value, then
 * returns that value, or "" when there is none. applyStyle with force true overrides attributes
 * already in the theme. Views read theme attributes when they are created, so this must run before
 * the activity inflates its layout for those views to pick up the new colors.
 */
public static String ChangeThemeColor(final SharedPreferences Prefs, Activity context) {
   // theme color
    // first i determine if there is a theme preference set, then i act accordingly
    String theme = "";
    // contains tests for a substring, not equality, so the order of the checks decides overlapping
    // names. "BlueGrey" is caught by its own branch before the Grey and Blue branches, and
    // "LightBlue" before Blue, which is why "Blue" comes last among the color names. A value
    // matching no name, for example "", applies no overlay and leaves the activity's current theme
    // in place.
    if (Prefs.contains("AppColor")) {
        theme = Prefs.getString("AppColor", "");
        if (theme.contains("Red"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorRed, true);
        else if (theme.contains("Amber"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorAmber, true);
        else if (theme.contains("BlueGrey"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorBlueGrey, true);
        else if (theme.contains("Green"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorGreen, true);
        else if (theme.contains("Brown"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorBrown, true);
        else if (theme.contains("Grey"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorGrey, true);
        else if (theme.contains("LightBlue"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorLightBlue, true);
        else if (theme.contains("Lime"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorLime, true);
        else if (theme.contains("Orange"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorOrange, true);
        else if (theme.contains("Pink"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorPink, true);
        else if (theme.contains("Purple"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorPurple, true);
        else if (theme.contains("Teal"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorTeal, true);
        else if (theme.contains("Yellow"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorYellow, true);
        else if (theme.contains("Blue"))
            context.getTheme().applyStyle(R.style.OverlayPrimaryColorBlue, true);
        else if (theme.contains("Basic"))
            context.getTheme().applyStyle(R.style.AppTheme, true);
    } else {
        // With no stored color the base AppTheme style is forced on, exactly as a stored "Basic"
        // does.
        context.getTheme().applyStyle(R.style.AppTheme, true);
    }

    // Empty when the preference was never set; otherwise the raw stored value, even one that
    // matched no color.
    return theme;

}

    /**
     * Sets the text color to the 500 shade of the stored color, using the same substring order as
     * ChangeThemeColor. "Basic" or a missing entry gives colorPrimary, for example "Pink" gives
     * md_Pink_500. A stored value matching no name leaves the current text color as it is.
     */
    public static void ChangeComponentTextColor(final SharedPreferences Prefs, TextView component) {
    if (Prefs.contains("AppColor")) {
        String theme = Prefs.getString("AppColor", "");
        if (theme.contains("Red"))
            component.setTextColor(component.getResources().getColor(R.color.md_Red_500));

        else if (theme.contains("Amber"))
            component.setTextColor(component.getResources().getColor(R.color.md_Amber_500));

        else if (theme.contains("BlueGrey"))
            component.setTextColor(component.getResources().getColor(R.color.md_BlueGrey_500));

        else if (theme.contains("Green"))
            component.setTextColor(component.getResources().getColor(R.color.md_Green_500));

        else if (theme.contains("Brown"))
            component.setTextColor(component.getResources().getColor(R.color.md_Brown_500));

        else if (theme.contains("Grey"))
            component.setTextColor(component.getResources().getColor(R.color.md_Grey_500));

        else if (theme.contains("LightBlue"))
            component.setTextColor(component.getResources().getColor(R.color.md_LightBlue_500));

        else if (theme.contains("Lime"))
            component.setTextColor(component.getResources().getColor(R.color.md_Lime_500));

        else if (theme.contains("Orange"))
            component.setTextColor(component.getResources().getColor(R.color.md_Orange_500));

        else if (theme.contains("Pink"))
            component.setTextColor(component.getResources().getColor(R.color.md_Pink_500));

        else if (theme.contains("Purple"))
            component.setTextColor(component.getResources().getColor(R.color.md_Purple_500));

        else if (theme.contains("Teal"))
            component.setTextColor(component.getResources().getColor(R.color.md_Teal_500));

        else if (theme.contains("Yellow"))
            component.setTextColor(component.getResources().getColor(R.color.md_Yellow_500));

        else if (theme.contains("Blue"))
            component.setTextColor(component.getResources().getColor(R.color.md_Blue_500));

        else if (theme.contains("Basic"))
            component.setTextColor(component.getResources().getColor(R.color.colorPrimary));
    } else {
        // A missing entry always gives colorPrimary, the same color as a stored "Basic".
        component.setTextColor(component.getResources().getColor(R.color.colorPrimary));
    }
}


/**
 * Paints the view's background in a shade chosen by type. For a stored "Red", type 1 gives
 * md_Red_300, type 2 gives md_Red_500 and type 3 gives md_Red_700, while "Basic" maps to
 * colorAccent, colorPrimary and colorPrimaryDark. setBackgroundColor replaces any existing
 * background drawable with a flat color, so shapes or ripples set in the layout are lost.
 */
public static void ChangeComponentColor(final SharedPreferences Prefs, View component, int type) {
    if (Prefs.contains("AppColor")) {
        String theme = Prefs.getString("AppColor", "");
        // Only TYPE_ACCENT_COLOR and TYPE_PRIMARY_COLOR are tested here, so every other type
        // value, not only 3, falls to the 700-shade branch below.
        if (type == TYPE_ACCENT_COLOR) {
            if (theme.contains("Red"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Red_300));

            else if (theme.contains("Amber"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Amber_300));

            else if (theme.contains("BlueGrey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_BlueGrey_300));

            else if (theme.contains("Green"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Green_300));

            else if (theme.contains("Brown"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Brown_300));

            else if (theme.contains("Grey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Grey_300));

            else if (theme.contains("LightBlue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_LightBlue_300));

            else if (theme.contains("Lime"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Lime_300));

            else if (theme.contains("Orange"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Orange_300));

            else if (theme.contains("Pink"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Pink_300));

            else if (theme.contains("Purple"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Purple_300));

            else if (theme.contains("Teal"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Teal_300));

            else if (theme.contains("Yellow"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Yellow_300));

            else if (theme.contains("Blue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Blue_300));

            else if (theme.contains("Basic"))
                component.setBackgroundColor(component.getResources().getColor(R.color.colorAccent));

        } else if (type == TYPE_PRIMARY_COLOR) {
            // 500 shades, the same colors ChangeComponentTextColor uses for text, so a primary
            // background and primary text match for any stored name.
            if (theme.contains("Red"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Red_500));

            else if (theme.contains("Amber"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Amber_500));

            else if (theme.contains("BlueGrey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_BlueGrey_500));

            else if (theme.contains("Green"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Green_500));

            else if (theme.contains("Brown"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Brown_500));

            else if (theme.contains("Grey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Grey_500));

            else if (theme.contains("LightBlue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_LightBlue_500));

            else if (theme.contains("Lime"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Lime_500));

            else if (theme.contains("Orange"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Orange_500));

            else if (theme.contains("Pink"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Pink_500));

            else if (theme.contains("Purple"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Purple_500));

            else if (theme.contains("Teal"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Teal_500));

            else if (theme.contains("Yellow"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Yellow_500));

            else if (theme.contains("Blue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Blue_500));

            else if (theme.contains("Basic"))
                component.setBackgroundColor(component.getResources().getColor(R.color.colorPrimary));

        } else {
            // Reached for type 3 or for any type outside 1 and 2 when a color is stored; "Basic"
            // gives colorPrimaryDark here.
            if (theme.contains("Red"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Red_700));

            else if (theme.contains("Amber"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Amber_700));

            else if (theme.contains("BlueGrey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_BlueGrey_700));

            else if (theme.contains("Green"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Green_700));

            else if (theme.contains("Brown"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Brown_700));

            else if (theme.contains("Grey"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Grey_700));

            else if (theme.contains("LightBlue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_LightBlue_700));

            else if (theme.contains("Lime"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Lime_700));

            else if (theme.contains("Orange"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Orange_700));

            else if (theme.contains("Pink"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Pink_700));

            else if (theme.contains("Purple"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Purple_700));

            else if (theme.contains("Teal"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Teal_700));

            else if (theme.contains("Yellow"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Yellow_700));

            else if (theme.contains("Blue"))
                component.setBackgroundColor(component.getResources().getColor(R.color.md_Blue_700));

            else if (theme.contains("Basic"))
                component.setBackgroundColor(component.getResources().getColor(R.color.colorPrimaryDark));

        }
    } else {
        // Without a stored color the type is matched exactly against all three constants, so a
        // type outside 1 to 3 leaves the background untouched.
        if (type == TYPE_ACCENT_COLOR) {
            component.setBackgroundColor(component.getResources().getColor(R.color.colorAccent));
        } else if (type == TYPE_PRIMARY_COLOR) {
            component.setBackgroundColor(component.getResources().getColor(R.color.colorPrimary));
        } else if (type == TYPE_PRIMARY_DARK_COLOR) {
            component.setBackgroundColor(component.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}

    /**
     * Tints the view's background with the stored color: 700 shades when isDark is true and 500
     * shades otherwise. "Basic" maps to colorPrimaryDark or colorPrimary, and a missing entry
     * always maps to colorPrimary. The lint suppression covers the restricted support tint setter
     * called on FloatingActionButton below.
     */
    @SuppressLint("RestrictedApi")
    public static void ChangeComponentBackgroundColorTint(final SharedPreferences Prefs, View component, boolean isDark) {
        // Views other than FloatingActionButton, and every view below Lollipop, go through
        // ViewCompat, which applies the tint in whatever way the platform level allows. A
        // FloatingActionButton on Lollipop or later takes the else branch and is tinted through
        // its own setters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !(component instanceof FloatingActionButton))/*before lolipop or not a FloatingActionButton*/ {
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                // isDark selects the 700 row, for example "Lime" gives md_Lime_700, and false
                // selects the 500 row, md_Lime_500.
                if (isDark) {
                    if (theme.contains("Red"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_700)));
                    else if (theme.contains("Amber"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_700)));
                    else if (theme.contains("BlueGrey"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_700)));
                    else if (theme.contains("Green"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_700)));
                    else if (theme.contains("Brown"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_700)));
                    else if (theme.contains("Grey"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_700)));
                    else if (theme.contains("LightBlue"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_700)));
                    else if (theme.contains("Lime"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_700)));
                    else if (theme.contains("Orange"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_700)));
                    else if (theme.contains("Pink"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_700)));
                    else if (theme.contains("Purple"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_700)));
                    else if (theme.contains("Teal"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_700)));
                    else if (theme.contains("Yellow"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_700)));
                    else if (theme.contains("Blue"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_700)));
                    else if (theme.contains("Basic"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimaryDark)));

                } else {
                    if (theme.contains("Red"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_500)));

                    else if (theme.contains("Amber"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_500)));

                    else if (theme.contains("BlueGrey"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_500)));

                    else if (theme.contains("Green"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_500)));

                    else if (theme.contains("Brown"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_500)));

                    else if (theme.contains("Grey"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_500)));

                    else if (theme.contains("LightBlue"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_500)));

                    else if (theme.contains("Lime"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_500)));

                    else if (theme.contains("Orange"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_500)));

                    else if (theme.contains("Pink"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_500)));

                    else if (theme.contains("Purple"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_500)));

                    else if (theme.contains("Teal"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_500)));

                    else if (theme.contains("Yellow"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_500)));

                    else if (theme.contains("Blue"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_500)));

                    else if (theme.contains("Basic"))
                        ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
                }
            } else {
                // No stored color gives colorPrimary even when isDark is true.
                ViewCompat.setBackgroundTintList(component, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            // This branch runs only for a FloatingActionButton on Lollipop or later, because the
            // condition above guarantees both, so the casts below cannot fail.
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                // Same color choice as the ViewCompat branch: for example "Brown" with isDark
                // gives md_Brown_700, and an unmatched name leaves the button's tint unchanged.
                if (isDark) {
                    if (theme.contains("Red"))
                        ((FloatingActionButton) component).setBackgroundTintList(
                                ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_700)));

                    else if (theme.contains("Amber"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_700)));

                    else if (theme.contains("BlueGrey"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_700)));

                    else if (theme.contains("Green"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_700)));

                    else if (theme.contains("Brown"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_700)));

                    else if (theme.contains("Grey"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_700)));

                    else if (theme.contains("LightBlue"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_700)));

                    else if (theme.contains("Lime"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_700)));

                    else if (theme.contains("Orange"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_700)));

                    else if (theme.contains("Pink"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_700)));

                    else if (theme.contains("Purple"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_700)));

                    else if (theme.contains("Teal"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_700)));

                    else if (theme.contains("Yellow"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_700)));

                    else if (theme.contains("Blue"))
                        ((FloatingActionButton) component).setBackgroundTintList(
                                ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_700)));

                    else if (theme.contains("Basic"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimaryDark)));


                } else {
                    // Non-dark row: 500 shades, with "Basic" giving colorPrimary, the same mapping
                    // used for non-FloatingActionButton views.
                    if (theme.contains("Red"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_500)));

                    else if (theme.contains("Amber"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_500)));

                    else if (theme.contains("BlueGrey"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_500)));

                    else if (theme.contains("Green"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_500)));

                    else if (theme.contains("Brown"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_500)));

                    else if (theme.contains("Grey"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_500)));

                    else if (theme.contains("LightBlue"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_500)));

                    else if (theme.contains("Lime"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_500)));

                    else if (theme.contains("Orange"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_500)));

                    else if (theme.contains("Pink"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_500)));

                    else if (theme.contains("Purple"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_500)));

                    else if (theme.contains("Teal"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_500)));

                    else if (theme.contains("Yellow"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_500)));

                    else if (theme.contains("Blue"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_500)));

                    else if (theme.contains("Basic"))
                        ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
                }
            } else {
                ((FloatingActionButton) component).setSupportBackgroundTintList(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        }
    }


    /**
     * Tints the image content rather than the background, through setColorFilter, with 700 or 500
     * shades as isDark says. Colors are read through ContextCompat.getColor from the passed
     * context instead of the view's resources. A missing entry always gives colorPrimary, and an
     * unmatched value leaves any existing filter in place.
     */
    public static void ChangeComponentSourceTint(final SharedPreferences Prefs, Context context, ImageView component, boolean isDark) {
        if (Prefs.contains("AppColor")) {
            String theme = Prefs.getString("AppColor", "");
            // For example "Green" with isDark true filters with md_Green_700; with false it uses
            // md_Green_500.
            if (isDark) {
                if (theme.contains("Red"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Red_700));
                else if (theme.contains("Amber"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Amber_700));
                else if (theme.contains("BlueGrey"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_BlueGrey_700));
                else if (theme.contains("Green"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Green_700));
                else if (theme.contains("Brown"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Brown_700));
                else if (theme.contains("Grey"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Grey_700));
                else if (theme.contains("LightBlue"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_LightBlue_700));
                else if (theme.contains("Lime"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Lime_700));
                else if (theme.contains("Orange"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Orange_700));
                else if (theme.contains("Pink"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Pink_700));
                else if (theme.contains("Purple"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Purple_700));
                else if (theme.contains("Teal"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Teal_700));
                else if (theme.contains("Yellow"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Yellow_700));
                else if (theme.contains("Blue"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Blue_700));
                else if (theme.contains("Basic"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark));

            } else {
                if (theme.contains("Red"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Red_500));
                else if (theme.contains("Amber"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Amber_500));
                else if (theme.contains("BlueGrey"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_BlueGrey_500));
                else if (theme.contains("Green"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Green_500));
                else if (theme.contains("Brown"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Brown_500));
                else if (theme.contains("Grey"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Grey_500));
                else if (theme.contains("LightBlue"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_LightBlue_500));
                else if (theme.contains("Lime"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Lime_500));
                else if (theme.contains("Orange"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Orange_500));
                else if (theme.contains("Pink"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Pink_500));
                else if (theme.contains("Purple"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Purple_500));
                else if (theme.contains("Teal"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Teal_500));
                else if (theme.contains("Yellow"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Yellow_500));
                else if (theme.contains("Blue"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.md_Blue_500));
                else if (theme.contains("Basic"))
                    component.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        } else {
            // With no stored color the filter is colorPrimary whatever isDark says.
            component.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }


    /**
     * Sets a 4-pixel stroke on the shape in the stored color's 700 shade, with "Basic" and a
     * missing entry using colorPrimary. The drawable is changed in place, so every view holding
     * this same GradientDrawable object shows the new border.
     */
    public static void ChangeShapeBorderColor700(final SharedPreferences Prefs, View component, GradientDrawable shape) {
        // Exactly API 21 uses the ColorStateList overload of setStroke, and every other level,
        // higher or lower, uses the int-color overload. Both paths pick the same colors: "Teal"
        // gives md_Teal_700 either way.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_700)));
                else if (theme.contains("Amber"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_700)));
                else if (theme.contains("BlueGrey"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_700)));
                else if (theme.contains("Green"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_700)));
                else if (theme.contains("Brown"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_700)));
                else if (theme.contains("Grey"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_700)));
                else if (theme.contains("LightBlue"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_700)));
                else if (theme.contains("Lime"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_700)));
                else if (theme.contains("Orange"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_700)));
                else if (theme.contains("Pink"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_700)));
                else if (theme.contains("Purple"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_700)));
                else if (theme.contains("Teal"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_700)));
                else if (theme.contains("Yellow"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_700)));
                else if (theme.contains("Blue"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_700)));
                else if (theme.contains("Basic"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            } else {
                // Missing entry on API 21: colorPrimary wrapped as a single-color ColorStateList.
                shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            // Int-color path for every level other than API 21; an unmatched name leaves the
            // current stroke unchanged.
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Red_700));
                else if (theme.contains("Amber"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Amber_700));
                else if (theme.contains("BlueGrey"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_BlueGrey_700));
                else if (theme.contains("Green"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Green_700));
                else if (theme.contains("Brown"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Brown_700));
                else if (theme.contains("Grey"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Grey_700));
                else if (theme.contains("LightBlue"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_LightBlue_700));
                else if (theme.contains("Lime"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Lime_700));
                else if (theme.contains("Orange"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Orange_700));
                else if (theme.contains("Pink"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Pink_700));
                else if (theme.contains("Purple"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Purple_700));
                else if (theme.contains("Teal"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Teal_700));
                else if (theme.contains("Yellow"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Yellow_700));
                else if (theme.contains("Blue"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Blue_700));
                else if (theme.contains("Basic"))
                    shape.setStroke(4, component.getResources().getColor(R.color.colorPrimary));
            } else {
                // Missing entry on the int path: a 4-pixel colorPrimary stroke.
                shape.setStroke(4, component.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Same as ChangeShapeBorderColor700 but with 500 shades: a stored "Orange" gives a 4-pixel
     * md_Orange_500 stroke, and "Basic" or a missing entry gives colorPrimary. The same
     * exact-API-21 split between the two setStroke overloads applies.
     */
    public static void ChangeShapeBorderColor(final SharedPreferences Prefs, View component, GradientDrawable shape) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_500)));
                else if (theme.contains("Amber"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_500)));
                else if (theme.contains("BlueGrey"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_500)));
                else if (theme.contains("Green"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_500)));
                else if (theme.contains("Brown"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_500)));
                else if (theme.contains("Grey"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_500)));
                else if (theme.contains("LightBlue"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_500)));
                else if (theme.contains("Lime"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_500)));
                else if (theme.contains("Orange"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_500)));
                else if (theme.contains("Pink"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_500)));
                else if (theme.contains("Purple"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_500)));
                else if (theme.contains("Teal"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_500)));
                else if (theme.contains("Yellow"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_500)));
                else if (theme.contains("Blue"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_500)));
                else if (theme.contains("Basic"))
                    shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            } else {
                // Missing entry on API 21 gives colorPrimary as a ColorStateList.
                shape.setStroke(4, ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            // Int-color path for every level other than API 21, with the same name order and
            // shades as the branch above.
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Red_500));
                else if (theme.contains("Amber"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Amber_500));
                else if (theme.contains("BlueGrey"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_BlueGrey_500));
                else if (theme.contains("Green"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Green_500));
                else if (theme.contains("Brown"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Brown_500));
                else if (theme.contains("Grey"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Grey_500));
                else if (theme.contains("LightBlue"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_LightBlue_500));
                else if (theme.contains("Lime"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Lime_500));
                else if (theme.contains("Orange"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Orange_500));
                else if (theme.contains("Pink"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Pink_500));
                else if (theme.contains("Purple"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Purple_500));
                else if (theme.contains("Teal"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Teal_500));
                else if (theme.contains("Yellow"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Yellow_500));
                else if (theme.contains("Blue"))
                    shape.setStroke(4, component.getResources().getColor(R.color.md_Blue_500));
                else if (theme.contains("Basic"))
                    shape.setStroke(4, component.getResources().getColor(R.color.colorPrimary));
            } else {
                // Missing entry on the int path gives a colorPrimary stroke.
                shape.setStroke(4, component.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Fills the shape with the stored color, not just its border: 500 shades for every name except
     * "Red", which uses md_Red_300, and colorPrimary for "Basic" or a missing entry. Exactly API
     * 21 takes the ColorStateList overload of setColor, and all other levels take the int
     * overload.
     */
    public static void ChangeShareShapeColor(final SharedPreferences Prefs, View component, GradientDrawable shape) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_300)));
                else if (theme.contains("Amber"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_500)));
                else if (theme.contains("BlueGrey"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_500)));
                else if (theme.contains("Green"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_500)));
                else if (theme.contains("Brown"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_500)));
                else if (theme.contains("Grey"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_500)));
                else if (theme.contains("LightBlue"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_500)));
                else if (theme.contains("Lime"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_500)));
                else if (theme.contains("Orange"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_500)));
                else if (theme.contains("Pink"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_500)));
                else if (theme.contains("Purple"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_500)));
                else if (theme.contains("Teal"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_500)));
                else if (theme.contains("Yellow"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_500)));
                else if (theme.contains("Blue"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_500)));
                else if (theme.contains("Basic"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            } else {
                // No stored color on API 21 gives a colorPrimary fill.
                shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            // Int overload path; it maps the names just as the API 21 branch does, including
            // md_Red_300 for "Red".
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setColor(component.getResources().getColor(R.color.md_Red_300));
                else if (theme.contains("Amber"))
                    shape.setColor(component.getResources().getColor(R.color.md_Amber_500));
                else if (theme.contains("BlueGrey"))
                    shape.setColor(component.getResources().getColor(R.color.md_BlueGrey_500));
                else if (theme.contains("Green"))
                    shape.setColor(component.getResources().getColor(R.color.md_Green_500));
                else if (theme.contains("Brown"))
                    shape.setColor(component.getResources().getColor(R.color.md_Brown_500));
                else if (theme.contains("Grey"))
                    shape.setColor(component.getResources().getColor(R.color.md_Grey_500));
                else if (theme.contains("LightBlue"))
                    shape.setColor(component.getResources().getColor(R.color.md_LightBlue_500));
                else if (theme.contains("Lime"))
                    shape.setColor(component.getResources().getColor(R.color.md_Lime_500));
                else if (theme.contains("Orange"))
                    shape.setColor(component.getResources().getColor(R.color.md_Orange_500));
                else if (theme.contains("Pink"))
                    shape.setColor(component.getResources().getColor(R.color.md_Pink_500));
                else if (theme.contains("Purple"))
                    shape.setColor(component.getResources().getColor(R.color.md_Purple_500));
                else if (theme.contains("Teal"))
                    shape.setColor(component.getResources().getColor(R.color.md_Teal_500));
                else if (theme.contains("Yellow"))
                    shape.setColor(component.getResources().getColor(R.color.md_Yellow_500));
                else if (theme.contains("Blue"))
                    shape.setColor(component.getResources().getColor(R.color.md_Blue_500));
                else if (theme.contains("Basic"))
                    shape.setColor(component.getResources().getColor(R.color.colorPrimary));
            } else {
                // No stored color on the int path also gives colorPrimary.
                shape.setColor(component.getResources().getColor(R.color.colorPrimary));
            }
        }
    }


    /**
     * Fills the shape with the 500 shade of the stored color. So a stored "Red" gives md_Red_500
     * here, whereas ChangeShareShapeColor gives md_Red_300; "Basic" and a missing entry give
     * colorPrimary. The shape is edited in place like the other shape helpers.
     */
    public static void ChangeShapeColor(final SharedPreferences Prefs, View component, GradientDrawable shape) {

        // Only API 21 exactly takes the ColorStateList overload, and on both paths an unmatched
        // name leaves the current fill as it is.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Red_500)));
                else if (theme.contains("Amber"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Amber_500)));
                else if (theme.contains("BlueGrey"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_BlueGrey_500)));
                else if (theme.contains("Green"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Green_500)));
                else if (theme.contains("Brown"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Brown_500)));
                else if (theme.contains("Grey"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Grey_500)));
                else if (theme.contains("LightBlue"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_LightBlue_500)));
                else if (theme.contains("Lime"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Lime_500)));
                else if (theme.contains("Orange"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Orange_500)));
                else if (theme.contains("Pink"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Pink_500)));
                else if (theme.contains("Purple"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Purple_500)));
                else if (theme.contains("Teal"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Teal_500)));
                else if (theme.contains("Yellow"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Yellow_500)));
                else if (theme.contains("Blue"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.md_Blue_500)));
                else if (theme.contains("Basic"))
                    shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            } else {
                // API 21 with no stored color gives colorPrimary.
                shape.setColor(ColorStateList.valueOf(component.getResources().getColor(R.color.colorPrimary)));
            }
        } else {
            // Int-color path for every level other than API 21.
            if (Prefs.contains("AppColor")) {
                String theme = Prefs.getString("AppColor", "");
                if (theme.contains("Red"))
                    shape.setColor(component.getResources().getColor(R.color.md_Red_500));
                else if (theme.contains("Amber"))
                    shape.setColor(component.getResources().getColor(R.color.md_Amber_500));
                else if (theme.contains("BlueGrey"))
                    shape.setColor(component.getResources().getColor(R.color.md_BlueGrey_500));
                else if (theme.contains("Green"))
                    shape.setColor(component.getResources().getColor(R.color.md_Green_500));
                else if (theme.contains("Brown"))
                    shape.setColor(component.getResources().getColor(R.color.md_Brown_500));
                else if (theme.contains("Grey"))
                    shape.setColor(component.getResources().getColor(R.color.md_Grey_500));
                else if (theme.contains("LightBlue"))
                    shape.setColor(component.getResources().getColor(R.color.md_LightBlue_500));
                else if (theme.contains("Lime"))
                    shape.setColor(component.getResources().getColor(R.color.md_Lime_500));
                else if (theme.contains("Orange"))
                    shape.setColor(component.getResources().getColor(R.color.md_Orange_500));
                else if (theme.contains("Pink"))
                    shape.setColor(component.getResources().getColor(R.color.md_Pink_500));
                else if (theme.contains("Purple"))
                    shape.setColor(component.getResources().getColor(R.color.md_Purple_500));
                else if (theme.contains("Teal"))
                    shape.setColor(component.getResources().getColor(R.color.md_Teal_500));
                else if (theme.contains("Yellow"))
                    shape.setColor(component.getResources().getColor(R.color.md_Yellow_500));
                else if (theme.contains("Blue"))
                    shape.setColor(component.getResources().getColor(R.color.md_Blue_500));
                else if (theme.contains("Basic"))
                    shape.setColor(component.getResources().getColor(R.color.colorPrimary));
            } else {
                // Int path default: colorPrimary.
                shape.setColor(component.getResources().getColor(R.color.colorPrimary));
            }
        }
    }


    /**
     * Colors a CollapsingToolbarLayout's background, content scrim and status bar scrim with the
     * same 500 shade, so the collapsed bar and the strip behind the status bar match the expanded
     * background. Resource ids are passed and the layout resolves them itself. An unmatched stored
     * value changes none of the three.
     */
    public static void ChangecollapsingToolbarColor(final SharedPreferences Prefs, CollapsingToolbarLayout component) {
        if (Prefs.contains("AppColor")) {
            String theme = Prefs.getString("AppColor", "");
            // Same substring order as the other color helpers: for example "Purple" gives
            // md_Purple_500 to all three setters.
            if (theme.contains("Red")) {
                component.setBackgroundResource(R.color.md_Red_500);
                component.setContentScrimResource(R.color.md_Red_500);
                component.setStatusBarScrimResource(R.color.md_Red_500);
            } else if (theme.contains("Amber")) {
                component.setBackgroundResource(R.color.md_Amber_500);
                component.setContentScrimResource(R.color.md_Amber_500);
                component.setStatusBarScrimResource(R.color.md_Amber_500);
            } else if (theme.contains("BlueGrey")) {
                component.setBackgroundResource(R.color.md_BlueGrey_500);
                component.setContentScrimResource(R.color.md_BlueGrey_500);
                component.setStatusBarScrimResource(R.color.md_BlueGrey_500);
            } else if (theme.contains("Green")) {
                component.setBackgroundResource(R.color.md_Green_500);
                component.setContentScrimResource(R.color.md_Green_500);
                component.setStatusBarScrimResource(R.color.md_Green_500);
            } else if (theme.contains("Brown")) {
                component.setBackgroundResource(R.color.md_Brown_500);
                component.setContentScrimResource(R.color.md_Brown_500);
                component.setStatusBarScrimResource(R.color.md_Brown_500);
            } else if (theme.contains("Grey")) {
                component.setBackgroundResource(R.color.md_Grey_500);
                component.setContentScrimResource(R.color.md_Grey_500);
                component.setStatusBarScrimResource(R.color.md_Grey_500);
            } else if (theme.contains("LightBlue")) {
                component.setBackgroundResource(R.color.md_LightBlue_500);
                component.setContentScrimResource(R.color.md_LightBlue_500);
                component.setStatusBarScrimResource(R.color.md_LightBlue_500);
            } else if (theme.contains("Lime")) {
                component.setBackgroundResource(R.color.md_Lime_500);
                component.setContentScrimResource(R.color.md_Lime_500);
                component.setStatusBarScrimResource(R.color.md_Lime_500);
            } else if (theme.contains("Orange")) {
                component.setBackgroundResource(R.color.md_Orange_500);
                component.setContentScrimResource(R.color.md_Orange_500);
                component.setStatusBarScrimResource(R.color.md_Orange_500);
            } else if (theme.contains("Pink")) {
                component.setBackgroundResource(R.color.md_Pink_500);
                component.setContentScrimResource(R.color.md_Pink_500);
                component.setStatusBarScrimResource(R.color.md_Pink_500);
            } else if (theme.contains("Purple")) {
                component.setBackgroundResource(R.color.md_Purple_500);
                component.setContentScrimResource(R.color.md_Purple_500);
                component.setStatusBarScrimResource(R.color.md_Purple_500);
            } else if (theme.contains("Teal")) {
                component.setBackgroundResource(R.color.md_Teal_500);
                component.setContentScrimResource(R.color.md_Teal_500);
                component.setStatusBarScrimResource(R.color.md_Teal_500);
            } else if (theme.contains("Yellow")) {
                component.setBackgroundResource(R.color.md_Yellow_500);
                component.setContentScrimResource(R.color.md_Yellow_500);
                component.setStatusBarScrimResource(R.color.md_Yellow_500);
            } else if (theme.contains("Blue")) {
                component.setBackgroundResource(R.color.md_Blue_500);
                component.setContentScrimResource(R.color.md_Blue_500);
                component.setStatusBarScrimResource(R.color.md_Blue_500);
            } else if (theme.contains("Basic")) {
                // "Basic" uses colorPrimary for all three, the same as the no-preference branch
                // below.
                component.setBackgroundResource(R.color.colorPrimary);
                component.setContentScrimResource(R.color.colorPrimary);
                component.setStatusBarScrimResource(R.color.colorPrimary);
            }
        } else {
            // Missing entry: all three fall back to colorPrimary.
            component.setBackgroundResource(R.color.colorPrimary);
            component.setContentScrimResource(R.color.colorPrimary);
            component.setStatusBarScrimResource(R.color.colorPrimary);
        }
    }


    /**
     * Opens the store listing for packageName, first through a market: URI, which any installed
     * store app may handle. If no activity accepts that URI, it falls back to the web listing URL.
     * The fallback starts only when resolveActivity finds a handler, so on a device with neither
     * the call returns without doing anything.
     */
    public static void updateApp(Context context,String packageName) {
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the market
            // scheme, which sends control to the catch.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // resolveActivity returns null when nothing can open the https link. Starting the
            // intent anyway would throw ActivityNotFoundException outside any catch, which this
            // check avoids.
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
        }
    }

}
