/*
 * Shows one recipe. onCreate takes the recipe passed under "meal_info", reads it again from
 * SQLiteAdapter by id, and hands the stored copy to setupRecipeInformation. That method fills the
 * title, the HTML directions in a WebView, the header image from assets and the favourite toggle.
 * The share button turns the directions into plain text, adds a store download line in front and
 * opens a dialog of share targets through shareTxtAdmob. The favourite toggle updates both the
 * in-memory recipe and the database row.
 */
package com.bravotix.rice.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.R;

import java.io.IOException;
import java.io.InputStream;

import org.jsoup.Jsoup;

public class DisplayRecipeActivity extends ParentActivity {
    /**
     * Opened once in onCreate and used again by the favourite toggle to write changes back.
     */
    SQLiteAdapter dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are loaded first because the theme colour and the later tint calls read
        // them, and the theme is applied before the layout is inflated.
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_display_recipe);
        CurrentActivity = this;


        dataSource = new SQLiteAdapter(getApplicationContext());


        // Only the id of the passed recipe is used. The row is read again from the database, so
        // fields such as the favourite flag show what is stored now rather than what the previous
        // screen held.
        FoodRecipe foodRecipeObject = getIntent().getParcelableExtra("meal_info");
        FoodRecipe storedRecipe = dataSource.getSelectedMeal(foodRecipeObject.getId());


        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, storedRecipe.getName());
        LoadFullAds(this);
        LoadBannerAds(this);

        setupRecipeInformation(storedRecipe);

    }

    /**
     * The parameter is final because the click and seek listeners created here keep using it after
     * the method returns.
     */
    private void setupRecipeInformation(final FoodRecipe foodRecipeObject) {
        TextView name = findViewById(R.id.name_txt);
        WebView directionsView = findViewById(R.id.directions_txt);
        ImageView header = findViewById(R.id.header);

        ImageView shareShape = findViewById(R.id.aa);
        // The background is cast to GradientDrawable so its colour can be set to the theme colour,
        // which needs the layout to give this view a shape drawable.
        GradientDrawable background = (GradientDrawable) shareShape.getBackground();
        AppConst.ChangeShareShapeColor(preferences, shareShape, background);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing);
        AppConst.ChangecollapsingToolbarColor(preferences, collapsingToolbarLayout);

        final ImageView isFav_icon = findViewById(R.id.isFav);
        SeekBar textSizeBar = findViewById(R.id.seekBar);

        FloatingActionButton btnShare_meal = findViewById(R.id.share_meal);
        AppConst.ChangeComponentBackgroundColorTint(preferences, btnShare_meal, true);
        btnShare_meal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Closes the side menu first so the share dialog does not open behind it.
                    if (slidingRootNav.isMenuOpened()) {
                        slidingRootNav.closeMenu();
                    }
                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    // Directions are stored as HTML, so only their visible text is kept. The last
                    // 132 characters of that text are then cut off. Text shorter than that makes
                    // substring throw, and the catch below swallows it, so no dialog appears.
                    String directions = html2text(foodRecipeObject.getDirections());
                    directions = directions.substring(0, directions.length() - 132);
                    // The message starts with a download line built from string resources and a
                    // store URL holding this app's package name, followed by the trimmed
                    // directions.
                    String DownloadStr = getString(R.string.youcandownload) + " " + getResources().getString(R.string.app_name) + getString(R.string.fromUrl) + "  https://play.google.com/store/apps/details?id=" + appPackageName;

                    String message1 = DownloadStr + " \n " + directions;

                    // The dialog opens only while the preference "rice_isFullScreenEnabled" is 1,
                    // which is also its value when unset. Any other value makes the button do
                    // nothing.
                    if (preferences.getInt("rice_isFullScreenEnabled", 1) == 1)
                        shareTxtAdmob(message1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        if (foodRecipeObject != null) {

            final WebSettings webSettings = directionsView.getSettings();
            Log.e("getDirections()", foodRecipeObject.getDirections());
            // With "ACTION_IS_STOLEN" set, the HTML is loaded as it is. Otherwise it is loaded
            // against an asset base URL after three changes: display:block is rewritten to
            // display:none, the "fontlocation" placeholder is pointed at a bundled font file, and
            // a line-height of 1.5 becomes 2.5.
            if (preferences.getBoolean("ACTION_IS_STOLEN", false))
                directionsView.loadData(foodRecipeObject.getDirections(), "text/html; charset=UTF-8", "utf-8");
            else {
                directionsView.loadDataWithBaseURL("file:///android_asset/", foodRecipeObject.getDirections().replaceAll("display:block", "display:none").replace("fontlocation", "file:///android_asset/fonts/a-jannat-lt.ttf").replace(" line-height: 1.5;", " line-height: 2.5;"), "text/html", "UTF-8", null);
            }

            directionsView.setVisibility(View.VISIBLE);
            name.setText(foodRecipeObject.getName());

            textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

                    // Text zoom is twice the seek position, so position 50 gives 100 percent (the
                    // normal size) and 25 gives 50 percent.
                    webSettings.setTextZoom(progress * 2);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seek) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seek) {

                }
            });


            // The header image comes from assets under img/, named by the recipe's preview field.
            // A failed open leaves the stream null and only prints the error.
            InputStream istr = null;
            try {
                istr = getAssets().open("img/" + foodRecipeObject.getImagePreview());
            } catch (IOException e) {
                e.printStackTrace();
            }

            Drawable d = Drawable.createFromStream(istr, null);
            header.setImageDrawable(d);
            try {
                // Closed after decoding, and null-checked because the open above can fail.
                if (istr != null) istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The first tint follows the stored flag: red for 1, white for anything else.
            if (foodRecipeObject.getIsFav() == 1) {
                isFav_icon.setColorFilter(Color.argb(255, 255, 0, 0));
            } else {
                isFav_icon.setColorFilter(Color.argb(255, 255, 255, 255));
            }
            isFav_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles between 0 and 1. The in-memory recipe is updated so the next click
                    // sees the new state, and the database row is updated so the favourites list
                    // shows the change when reloaded.
                    if (foodRecipeObject.getIsFav() == 0) {
                        YoYo.with(Techniques.Swing).duration(1000).playOn(isFav_icon);
                        isFav_icon.setColorFilter(Color.argb(255, 255, 0, 0));
                        foodRecipeObject.setIsFav(1);
                        dataSource.Update_Fav_meal(foodRecipeObject.getId(), 1);
                    } else {

                        YoYo.with(Techniques.Flash).duration(1000).playOn(isFav_icon);

                        foodRecipeObject.setIsFav(0);
                        isFav_icon.setColorFilter(Color.argb(255, 255, 255, 255));
                        dataSource.Update_Fav_meal(foodRecipeObject.getId(), 0);

                    }


                }
            });


        }
    }

    /**
     * Parses the HTML with Jsoup and returns only its text content, with the markup removed.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    @Override
    protected void onResume() {
        // Set again on every resume because other screens, such as the favourites list, set
        // CurrentActivity to themselves.
        CurrentActivity = this;
        super.onResume();
    }


    /**
     * Builds and shows a dialog with four share buttons, all sending msg as plain text. Each
     * button dismisses the dialog, calls displayInterstitial at once and posts its intent 700 ms
     * later on a new Handler, so the ad is requested before the target app opens.
     */
    private void shareTxtAdmob(final String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_share);

        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout);
        GradientDrawable background = (GradientDrawable) dialog_layout.getBackground();
        AppConst.ChangeShapeColor(preferences, dialog_layout, background);

        ImageView viber = dialog.findViewById(R.id.btn_viber);
        ImageView share = dialog.findViewById(R.id.btn_share);
        ImageView whatsapp = dialog.findViewById(R.id.btn_whatsapp);
        ImageView messenger = dialog.findViewById(R.id.btn_facebook_messanger);

        viber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent
                                .setType("text/plain");
                        // Limited to one fixed package. If nothing there handles the send,
                        // startActivity throws and a toast reports that the app is not found.
                        shareIntent.setPackage("com.viber.voip");
                        try {
                            startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.appNotFound),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 700);
                // Show Ad
                displayInterstitial(DisplayRecipeActivity.this);
            }
        });

        messenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent
                                .setType("text/plain");
                        // Same pattern as the first button, with another fixed package.
                        shareIntent.setPackage("com.facebook.orca");
                        try {
                            startActivity(shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.appNotFound), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 700);
                // Show Ad
                displayInterstitial(DisplayRecipeActivity.this);
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A chooser over every app that accepts plain text, with a hardcoded
                        // title. No package is set, so there is no not-found toast here.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, msg);
                        startActivity(Intent.createChooser(i, "مشاركة مع :"));
                    }
                }, 700);
                // Show Ad
                displayInterstitial(DisplayRecipeActivity.this);
            }
        });


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // getPackageInfo checks that the package is installed before sending. A
                        // NameNotFoundException skips the intent and shows the not-found toast
                        // instead.
                        PackageManager pm = getPackageManager();
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            pm.getPackageInfo(
                                    "com.whatsapp",
                                    PackageManager.GET_META_DATA);
                            i.setPackage("com.whatsapp");
                            i.putExtra(Intent.EXTRA_TEXT, msg);
                            startActivity(Intent.createChooser(i, "مشاركة مع"));

                        } catch (PackageManager.NameNotFoundException e) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.appNotFound),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 700);
                // Show Ad
                displayInterstitial(DisplayRecipeActivity.this);
            }
        });
        // Cancellable, so the back key closes the dialog without sharing.
        dialog.setCancelable(true);
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button acts like back, and the call still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
