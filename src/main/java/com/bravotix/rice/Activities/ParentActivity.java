/*
 * Base activity that screens extend to get a shared toolbar, a right-side sliding drawer menu,
 * AdMob banner and interstitial ads, and two blocking dialogs. A subclass sets CurrentActivity in
 * onResume and assigns preferences and editor, as PrivacyPolicyActivity does. It must call
 * setupDrawerNavigation before setupToolBar, because the toolbar's home button toggles the
 * slidingRootNav that the drawer setup creates. Search taps and drawer taps both raise the shared
 * AppConst.ClickCount. When the count reaches a multiple of AppConst.NumberOfActionsToDisplayAds,
 * displayInterstitial shows the interstitial that LoadFullAds prepared. Stored preference values
 * decide colors, whether ads load, and whether ad requests are non-personalized.
 */
package com.bravotix.rice.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bravotix.rice.Adapters.DrawerAdapter.DrawerAdapter;
import com.bravotix.rice.Adapters.DrawerAdapter.DrawerItem;
import com.bravotix.rice.Adapters.DrawerAdapter.SimpleItem;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.R;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ParentActivity extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {

    /**
     * Static reference to the screen that last set it, normally in onResume. The constructor, both
     * block dialogs and the drawer's ad display use it as their Context, so it must be set before
     * those run.
     */
    public static ParentActivity CurrentActivity;

    // Navigation Drawer slide menu ids
    Activity activity;
    /**
     * Created by setupDrawerNavigation and null until then, so the toolbar's home button only
     * works after that call.
     */
    protected SlidingRootNav slidingRootNav;
    /**
     * Drawer positions index screenTitles, screenIcons and screenCount, so they must match the
     * order of the resource arrays. setupDrawerNavigation adds the items in ascending order, 0
     * through 7.
     */
    private static final int POS_DASHBOARD = 0;
    private static final int POS_SETTINGS = 2;
    private static final int POS_NOTIFICATION = 3;
    private static final int POS_PRIVACY_POLICY = 4;
    private static final int POS_OUR_APPS = 5;
    private static final int POS_RATE_APP = 6;
    private static final int POS_SHARE_APP = 7;
    /**
     * Declared out of order, but it sits between the dashboard and settings in the drawer.
     */
    private static final int POS_FAVOURIT = 1;
    private String[] screenTitles;
    private Drawable[] screenIcons;
    /**
     * Badge text per drawer position; only the dashboard entry is filled, with the size of
     * AppConst.Data_ARRAY.
     */
    private String[] screenCount;
    /**
     * Tracks whether the drawer is open or being dragged; only MyDragStateListener writes it.
     */
    private boolean isNavOpened = false;
    /**
     * Overlay that is visible while the drawer is open or being dragged; a tap on it closes the
     * drawer.
     */
    FrameLayout mCanClickLy;
    DrawerAdapter adapter;
    /**
     * Last request built for the interstitial; LoadFullAds and the ad-closed callback replace it.
     */
    AdRequest adRequest;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Created by LoadFullAds. displayInterstitial calls show on it, so LoadFullAds must have run
     * first whenever full-screen ads are enabled.
     */
    private InterstitialAd interstitial;

    /**
     * The fields are filled only when an earlier screen already set CurrentActivity. Otherwise
     * preferences and editor stay null until the subclass assigns them in onCreate.
     */
    public ParentActivity() {
        if (CurrentActivity != null) {
            preferences = MySharedPrefrence.getMyPrefrence(CurrentActivity);
            editor = MySharedPrefrence.getEditor(CurrentActivity);
        }
    }


    /**
     * Reads the "blockApp" flag, which defaults to false. When the flag is true, it shows a dialog
     * that has no title and cannot be dismissed by back or an outside touch. The dialog's button
     * passes a package id, decoded from Base64 at click time, to AppConst.updateApp.
     */
    public void blockAppVersionNotSupported() {
        if (preferences.getBoolean("blockApp", false)) {
            final Dialog dialog = new Dialog(CurrentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_block_app);
            dialog.show();
            dialog.setCancelable(false);

            Button btn_ok = dialog.findViewById(R.id.btn_update);
            // The button's background must be a GradientDrawable, since it is cast here and then
            // recolored from the stored theme.
            GradientDrawable gradientDrawable = (GradientDrawable) btn_ok.getBackground();
            AppConst.ChangeShapeBorderColor700(preferences, btn_ok, gradientDrawable);
            AppConst.ChangeShapeColor(preferences, btn_ok, gradientDrawable);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String packageId = "";
                    byte[] bytesID = Base64.decode("Y29tLmhtc3R1ZGlvLnJpY2U=", Base64.DEFAULT);
                    try {
                        packageId = new String(bytesID, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    AppConst.updateApp(CurrentActivity, packageId);
                }
            });


        }
    }

    /**
     * Joins three Base64-decoded UTF-8 texts with the app name and this install's package name,
     * and shows the result in the same non-cancelable block dialog. It also relabels the dialog's
     * button with another decoded text. Any exception is caught and printed, so a failure ends the
     * method without rethrowing.
     */
    public void blockAppVersionStolen() {
        try {

            String packageName = CurrentActivity.getPackageName();

            byte[] bytes_header = Base64.decode("2KrZhSDYp9mD2KrYtNin2YEg2KjYp9mG2YMg2KrYrdin2YjZhCDYs9ix2YLYqSDYp9mE2LPZiNix2LMg2YPZiNivINmE2YfYsNinINin2YTYqti32KjZitmCICwg2KrYrdiqINin2LPZhSA=", Base64.DEFAULT);

            byte[] bytes_main = Base64.decode("2YjYp9iz2YUg2YXYudix2YEgIA==", Base64.DEFAULT);
            byte[] bytes_footer = Base64.decode("LCDYs9mK2KrZhSDYp9mE2KrZiNin2LXZhCDZhdi5INi02LHZg9ipINmC2YjZgtmEINmE2KfYutmE2KfZgiDYrdiz2KfYqCDYp9mE2YXYt9mI2LEg2KfZhNiu2KfYtSDYqNmDINmE2KfZhtiq2YfYp9mD2YMg2K3ZgtmI2YIg2KfZhNmF2YTZg9mK2Kk=", Base64.DEFAULT);

            String HEADER = new String(bytes_header , "UTF-8");
            String MAIN = new String(bytes_main, "UTF-8");
            String FOOTER = new String(bytes_footer, "UTF-8");

            final Dialog dialog = new Dialog(CurrentActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_block_app);
            dialog.show();
            dialog.setCancelable(false);

            TextView txt_stolen = dialog.findViewById(R.id.update_txt);
            Button btn_ok = dialog.findViewById(R.id.btn_update);


            byte[] bytes_new_version = Base64.decode("2YTYqtit2YXZitmEINin2YTZhtiz2K7YqSDYp9mE2KPYtdmE2YrYqSDZhdmGINin2YTYqti32KjZitmC", Base64.DEFAULT);
            btn_ok.setText(new String(bytes_new_version,"UTF-8"));

            // Order of the text: header, app name, main part, package name, footer, each separated
            // by a single space.
            txt_stolen.setText(HEADER + " " + CurrentActivity.getResources().getString(R.string.app_name) + " " + MAIN + " " + packageName + " " + FOOTER);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // This is the same encoded package id that blockAppVersionNotSupported
                        // passes to AppConst.updateApp.
                        byte[] bytesID = Base64.decode("Y29tLmhtc3R1ZGlvLnJpY2U=", Base64.DEFAULT);
                        String packageId = new String(bytesID, "UTF-8");
                        AppConst.updateApp(CurrentActivity, packageId);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the toolbar views of the given activity. It requires setupDrawerNavigation to have run
     * first, because the home button toggles slidingRootNav.
     */
    public void setupToolBar(final Activity activity, String title) {
        Toolbar mToolBar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        // Both the toolbar title and the action bar title are blanked; the visible title is the
        // separate Title TextView.
        mToolBar.setTitle("");
        AppConst.ChangeComponentColor(preferences, mToolBar, AppConst.TYPE_PRIMARY_COLOR);

        final TextView txt_titlebar = activity.findViewById(R.id.Title);
        txt_titlebar.setText(title);


        ImageButton btn_home = activity.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                } else {
                    slidingRootNav.openMenu();
                }
            }
        });


        final ActionBar actionBar = getSupportActionBar();
        // Only MainActivity gets the menu icon with the up affordance disabled. Every other screen
        // shows the back arrow, which arrives in subclasses as android.R.id.home.
        if (activity instanceof MainActivity) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle("");


        final ImageButton mSearchBtn = activity.findViewById(R.id.btn_search);
        // On the search screen itself, the search button and the title are hidden.
        if (activity instanceof SearchRecipeActivity) {
            mSearchBtn.setVisibility(View.GONE);
            txt_titlebar.setVisibility(View.GONE);
        }
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen opens 500 ms later, but the ad check below runs right away.
                // Example: with NumberOfActionsToDisplayAds at 3, taps that raise ClickCount to 3,
                // 6 or 9 call displayInterstitial.
                AppConst.ClickCount++;

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Intent searchIntent = new Intent(ParentActivity.this, SearchRecipeActivity.class);
                        startActivity(searchIntent);
                    }
                }, 500);

                if (AppConst.ClickCount % AppConst.NumberOfActionsToDisplayAds == 0 && AppConst.ClickCount != 0) {
                    displayInterstitial(activity);
                }

            }
        });

    }


    /**
     * Injects the sliding menu on the right, restoring saved state, and builds one SimpleItem per
     * position. It then wires the overlay that closes the menu. The activity is stored so that
     * onItemSelected and increaseAdsClicked can compare it against each target screen.
     */
    public void setupDrawerNavigation(Activity activity, Bundle savedInstanceStat) {
        this.activity = activity;

        slidingRootNav = new SlidingRootNavBuilder(activity)
                .withMenuOpened(false)
                .withGravity(SlideGravity.RIGHT)
                .addDragStateListener(new MyDragStateListener())
                .withSavedState(savedInstanceStat)
                .withMenuLayout(R.layout.fragment_menu_drawer)
                .inject();

        // close when start
        slidingRootNav.closeMenu();

        // Icons and titles must be loaded before createItemFor indexes them by position.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();

        // Eight entries, one per drawer position.
        screenCount = new String[]{AppConst.Data_ARRAY.size() + "", "", "", "",
                "", "", "", ""};

        adapter = new DrawerAdapter(activity, Arrays.asList(
                createItemFor(POS_DASHBOARD),
                createItemFor(POS_FAVOURIT),
                createItemFor(POS_SETTINGS),
                createItemFor(POS_NOTIFICATION),
                createItemFor(POS_PRIVACY_POLICY),
                createItemFor(POS_OUR_APPS),
                createItemFor(POS_RATE_APP),
                createItemFor(POS_SHARE_APP)));

        adapter.setListener(this);

        // set up the drawer list
        RecyclerView list = findViewById(R.id.list);
        // The list is looked up on this object rather than on the passed activity;
        // PrivacyPolicyActivity passes itself, so both are the same.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);



        // The overlay is found on the passed activity, and MyDragStateListener shows or hides it.
        mCanClickLy = activity.findViewById(R.id.canClickLy);
        mCanClickLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingRootNav.closeMenu();
            }
        });
    }

    /**
     * The tint comes from the stored int "VALUE_APP_COLOR_INT", falling back to
     * R.color.colorPrimary; a stored 0 is also replaced by colorPrimary. The value is passed to
     * color() as a color resource id, so it must hold a resource id, not an ARGB value.
     */
    private DrawerItem createItemFor(int position) {

        int selectedColor = preferences.getInt("VALUE_APP_COLOR_INT", R.color.colorPrimary);
        Log.e("selectedColor", "" + selectedColor);


        if (selectedColor == 0) {
            selectedColor = R.color.colorPrimary;
        }

        // The icon and the selected text use the theme color, while unselected text uses
        // textColorPrimary.
        return new SimpleItem(screenIcons[position], screenTitles[position], screenCount[position])
                .withIconTint(color(selectedColor))
                .withTextTint(color(R.color.textColorPrimary))
                .withSelectedIconTint(color(selectedColor))
                .withSelectedTextTint(color(selectedColor));
    }

    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles1);
    }

    /**
     * Resolves each entry of the icon array to a Drawable; an entry with no resource id (0) leaves
     * a null slot. The TypedArray is recycled once the loop ends.
     */
    private Drawable[] loadScreenIcons() {
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(this, id);
            }
        }
        ta.recycle();
        return icons;
    }

    @ColorInt
    private int color(@ColorRes int res) {
        return ContextCompat.getColor(this, res);
    }


    /**
     * Works only when "rice_isFullScreenEnabled" is 1, which is the default. It records the
     * consent status from "ACTION_ADS_TYPE", builds a request (adding the npa extras when
     * non-personalized), and starts loading the interstitial. Each time the ad closes, onAdClosed
     * builds a fresh request with the same branching and reloads, so the next display has an ad
     * ready.
     */
    public void LoadFullAds(Activity activity) {
        if (preferences.getInt("rice_isFullScreenEnabled", 1) == 1) {

            String full_ads_id = getString(R.string.full_Ads);

            if (preferences.getString("ACTION_ADS_TYPE", "Personalized").equals("NonPersonalized")) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                adRequest = new AdRequest.Builder()
                        .addTestDevice("485EE8DB40B8BDE06105CF55EE656C7E")
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();

            } else {

                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                adRequest = new AdRequest.Builder()
                        .addTestDevice("485EE8DB40B8BDE06105CF55EE656C7E")
                        .build();
            }

            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(full_ads_id);
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    // While this flag is set, displayInterstitial does nothing, so a second ad is
                    // not stacked; onAdClosed clears the flag.
                    AppConst.isAdsShowing = true;
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // The preference is read again here, so a change made while the ad was open
                    // applies to the reload.
                    if (preferences.getString("ACTION_ADS_TYPE", "Personalized").equals("NonPersonalized")) {
                        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        adRequest = new AdRequest.Builder()
                                .addTestDevice("9CF49687613E336514C2A6C1F49ACFC5")
                                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                                .build();

                    } else {
                        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        adRequest = new AdRequest.Builder()
                                .addTestDevice("9CF49687613E336514C2A6C1F49ACFC5")
                                .build();
                    }
                    interstitial.loadAd(adRequest);
                    AppConst.isAdsShowing = false;

                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Always tints the ad panel from the theme, but loads the banner only when
     * "rice_isBannerEnabled" is 1, which is the default. The panel is shown when an ad loads and
     * hidden when a load fails, so its visibility follows the last load result.
     */
    public void LoadBannerAds(Activity activity) {
        final LinearLayout AdmobAdsPanel = activity.findViewById(R.id.AdmobAdsPanel);


        AppConst.ChangeComponentColor(preferences, AdmobAdsPanel, AppConst.TYPE_PRIMARY_COLOR);

        if (preferences.getInt("rice_isBannerEnabled", 1) == 1) {
            AdView view = activity.findViewById(R.id.adView);
            AdRequest request;

            if (preferences.getString("ACTION_ADS_TYPE", "Personalized").equals("NonPersonalized")) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                request = new AdRequest.Builder()
                        .addTestDevice("485EE8DB40B8BDE06105CF55EE656C7E")
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            } else {
                ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                request = new AdRequest.Builder()
                        .addTestDevice("485EE8DB40B8BDE06105CF55EE656C7E")
                        .build();
            }

            view.loadAd(request);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AppConst.Print("ADMOBE_BANNER_VISIBLE", "Loaded");
                    AdmobAdsPanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AppConst.Print("ADMOBE_BANNER_VISIBLE", "FailedToLoad");
                    AdmobAdsPanel.setVisibility(View.GONE);
                }
            });

        }


    }

    /**
     * Extras with npa set to "1", the AdMob network extra that asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Does nothing while an ad is showing. Otherwise it shows a non-cancelable loading dialog for
     * 500 ms, dismisses it, and then shows the interstitial, which LoadFullAds must already have
     * created.
     */
    public void displayInterstitial(Activity activity) {
        if (!AppConst.isAdsShowing) {
            final Dialog progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.setContentView(R.layout.dialog_loading);
            progressDialog.show();
            progressDialog.setCancelable(false);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The enabled flag is checked again at display time, after the delay.
                    if (preferences.getInt("rice_isFullScreenEnabled", 1) == 1) {
                        interstitial.show();
                    }
                }
            }, 500);

        }
    }

    /**
     * Opens this app's store page through the market: scheme, and falls back to the web page when
     * no activity handles that intent.
     */
    public void RatingApp() {
        String appId = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the web page instead
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Counts a drawer action only when it leads away from the current screen. Positions without a
     * case, rate and share, always count.
     */
    private void increaseAdsClicked(int id) {
        switch (id) {
            // Example: in MainActivity, choosing the dashboard leaves ClickCount unchanged, while
            // from FavoriteRecipesActivity it adds one.
            case POS_DASHBOARD:
                if (activity instanceof MainActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            case POS_FAVOURIT:
                if (activity instanceof FavoriteRecipesActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            case POS_SETTINGS:
                if (activity instanceof SettingActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            case POS_NOTIFICATION:
                if (activity instanceof NotificationsActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            case POS_PRIVACY_POLICY:
                if (activity instanceof PrivacyPolicyActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            case POS_OUR_APPS:
                if (activity instanceof OurAppsActivity) {
                } else {
                    AppConst.ClickCount++;
                }
                break;
            default:
                AppConst.ClickCount++;
                break;
        }
    }

    /**
     * Counts every tap, runs the navigation 400 ms later, and checks the ad threshold immediately
     * with CurrentActivity. Choosing the screen that is already shown does nothing. Going to the
     * dashboard also finishes the current screen, while the other targets open on top of it.
     */
    @Override
    public void onItemSelected(final int position) {

        final String appPackageName = getPackageName();
        AppConst.ClickCount++;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                switch (position) {
                    case POS_DASHBOARD:
                        if (activity instanceof MainActivity) {
                        } else {
                            Intent main = new Intent(ParentActivity.this, MainActivity.class);
                            startActivity(main);
                            finish();
                        }
                        break;
                    case POS_FAVOURIT:
                        if (activity instanceof FavoriteRecipesActivity) {
                        } else {
                            Intent fav = new Intent(ParentActivity.this, FavoriteRecipesActivity.class);
                            startActivity(fav);
                        }
                        break;
                    case POS_SETTINGS:
                        if (activity instanceof SettingActivity) {
                        } else {
                            Intent settings = new Intent(ParentActivity.this, SettingActivity.class);
                            startActivity(settings);
                        }
                        break;
                    case POS_NOTIFICATION:
                        if (activity instanceof NotificationsActivity) {
                        } else {
                            Intent notif = new Intent(ParentActivity.this, NotificationsActivity.class);
                            startActivity(notif);
                        }
                        break;
                    case POS_PRIVACY_POLICY:
                        if (activity instanceof PrivacyPolicyActivity) {
                        } else {
                            Intent privacyintent = new Intent(ParentActivity.this, PrivacyPolicyActivity.class);
                            startActivity(privacyintent);
                        }
                        break;
                    case POS_OUR_APPS:
                        if (activity instanceof OurAppsActivity) {
                        } else {
                            Intent ourApps = new Intent(ParentActivity.this, OurAppsActivity.class);
                            startActivity(ourApps);
                        }
                        break;
                    // Same store-then-web fallback as RatingApp.
                    case POS_RATE_APP:
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;
                    case POS_SHARE_APP:
                        // The share text is a fixed prefix plus the app name and a store link
                        // built from the package name. The chooser title is also fixed text.
                        String shareBodyText = "يمكنك تحميل تطبيق "+getResources().getString(R.string.app_name)+" من الرابط  https://play.google.com/store/apps/details?id=" + appPackageName;
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

                        startActivity(Intent.createChooser(shareIntent, "المشاركة مع "));
                        break;
                    default:
                        break;
                }

            }


        }, 400);

        // Search taps and drawer taps share this counter. Example: with
        // NumberOfActionsToDisplayAds at 5, the fifth, tenth and later multiples show an
        // interstitial.
        if (AppConst.ClickCount % AppConst.NumberOfActionsToDisplayAds == 0 && AppConst.ClickCount != 0) {
            displayInterstitial(CurrentActivity);
        }

    }

    /**
     * Keeps the overlay and isNavOpened in step with the drawer. Both turn on when a drag starts,
     * and at drag end they follow whether the menu finished open.
     */
    class MyDragStateListener implements DragStateListener {
        @Override
        public void onDragStart() {
            mCanClickLy.setVisibility(View.VISIBLE);
            isNavOpened = true;
        }

        @Override
        public void onDragEnd(boolean isMenuOpened) {
            if (isMenuOpened) {
                isNavOpened = true;
                mCanClickLy.setVisibility(View.VISIBLE);
            } else {
                isNavOpened = false;
                mCanClickLy.setVisibility(View.GONE);
            }
        }
    }
}
