/*
 * Covers MainActivity from start-up: the recipe rows and their favourite hearts, opening a recipe,
 * the back-key dialog, the rating prompt, the consent form, the FCM token upload, the banner
 * panel, and the version check 15 s after a splash launch with its stored block and stolen states.
 * Time moves only through the main looper's clock via later(). Outgoing requests are counted from
 * the BEFORE_REQUEST log tag, and results are read back from shared preferences and the broadcasts
 * sent.
 */
package com.bravotix.rice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotix.rice.Activities.DisplayRecipeActivity;
import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Entities.FoodRecipe;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppCase {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600000L;
    /**
     * Expected heart filters, red for a favourite and white otherwise, compared by equals with the
     * ImageView's filter.
     */
    private static final ColorFilter RED = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    private static final ColorFilter WHITE = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

    @Test
    public void listsRecipesAndOpensTheTappedOne() {
        MainActivity home = home(new Intent());
        // Row 1 is Biryani, the favourite in home()'s data, so its heart is red.
        View row = row(home, R.id.recyclerview, 1);
        assertEquals("Biryani", ((TextView) row.findViewById(R.id.meal_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.meal_img)).getDrawable());
        assertEquals(RED, ((ImageView) row.findViewById(R.id.isFav)).getColorFilter());

        // The recipe opens only after 500 ms and carries the tapped FoodRecipe, id 2, as the
        // meal_info parcelable.
        row.performClick();
        later(499);
        assertNull(nextStarted());
        later(1);
        Intent opened = nextStarted();
        assertEquals(DisplayRecipeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, ((FoodRecipe) opened.getParcelableExtra("meal_info")).getId());
    }

    @Test
    public void heartTogglesTheFavouriteBothWaysWithoutOpeningTheRecipe() {
        MainActivity home = home(new Intent());
        ImageView heart = row(home, R.id.recyclerview, 0).findViewById(R.id.isFav);
        assertEquals(WHITE, heart.getColorFilter());
        // Each tap flips getIsFav in the shared Data_ARRAY together with the heart's filter; the
        // click stays on the heart, so no recipe starts even a second later.
        heart.performClick();
        assertEquals(1, AppConst.Data_ARRAY.get(0).getIsFav());
        assertEquals(RED, heart.getColorFilter());
        heart.performClick();
        assertEquals(0, AppConst.Data_ARRAY.get(0).getIsFav());
        assertEquals(WHITE, heart.getColorFilter());
        later(1000);
        assertNull(nextStarted());
    }

    @Test
    public void heartWorksOnARecipeWithoutItsImage() {
        // A recipe whose image file is missing still binds, and its heart still toggles.
        AppConst.Data_ARRAY.add(new FoodRecipe(3, "Salad", "missing.jpg", 0));
        ImageView heart = row(start(MainActivity.class), R.id.recyclerview, 0).findViewById(R.id.isFav);
        assertEquals(WHITE, heart.getColorFilter());
        heart.performClick();
        assertEquals(1, AppConst.Data_ARRAY.get(0).getIsFav());
    }

    @Test
    public void consentFormIsOfferedInTheEeaWhileConsentIsUnknown() throws Exception {
        // With the consent status set to UNKNOWN, start-up leaves a consent form in the private
        // form field, read by reflection.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
        MainActivity home = home(new Intent());
        Field form = MainActivity.class.getDeclaredField("form");
        form.setAccessible(true);
        assertNotNull(form.get(home));
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        MainActivity home = home(new Intent());
        AlertDialog no = back(home);
        // The negative button only closes the dialog.
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(no.isShowing());
        // A held key does not stack another dialog.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertSame(no, ShadowAlertDialog.getLatestAlertDialog());

        back(home).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=com.bravotix.rice", nextStarted().getDataString());
        assertFalse(home.isFinishing());

        back(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent leave = nextStarted();
        assertEquals(Intent.ACTION_MAIN, leave.getAction());
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogComesOnRequestOrAnHourAfterTheFirstLaunch() {
        // An ordinary first launch records date_firstlaunch but shows no prompt inside the first
        // hour.
        home(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs.contains("date_firstlaunch"));

        // The showRating extra asks at once, with a dialog that has the title and the b4 button.
        start(MainActivity.class, new Intent().putExtra("action", "showRating"));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.LBL_RATE_TITLE) + " " + app.getString(R.string.app_name),
                ((TextView) asked.findViewById(R.id.title)).getText().toString());
        assertNotNull(asked.findViewById(R.id.b4));
        // Behind the package check it closes itself.
        assertFalse(asked.isShowing());

        // With the first launch two hours back, a plain start builds a new dialog; once
        // dontshowagain2 is set, even showRating builds none, so the latest dialog stays the same.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * HOUR).commit();
        start(MainActivity.class);
        Dialog later = ShadowDialog.getLatestDialog();
        assertNotSame(asked, later);
        assertNotNull(later.findViewById(R.id.b1));

        prefs.edit().putBoolean("dontshowagain2", true).commit();
        start(MainActivity.class, new Intent().putExtra("action", "showRating"));
        assertSame(later, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fcmTokenGoesUpOnceAfterRegistration() throws Exception {
        startServer();
        home(new Intent());
        later(25000);
        // Rounds without a user token send nothing, and polling goes on.
        assertEquals(0, sent("update_fcm.php"));
        // After register(), 25,000 + 10,000 ms more sends one update_fcm.php request; its answer
        // stores fcm_token as the Firebase token, and a further minute sends no second request.
        register();
        later(25000);
        later(10000);
        assertEquals(1, sent("update_fcm.php"));
        waitUntil(stored("fcm_token"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString("fcm_token", ""));
        later(60000);
        assertEquals(1, sent("update_fcm.php"));
    }

    @Test
    public void versionCheckRunsFifteenSecondsAfterTheSplashWhenDue() throws Exception {
        startServer();
        register();
        // With IS_CHECKED_BEFOR set and the splash extra, the check waits 15 s: none after 14,000
        // ms, one after 1,000 ms more.
        prefs.edit().putBoolean("IS_CHECKED_BEFOR", true).commit();
        home(fromSplash());
        later(14000);
        assertEquals(0, sent("checkUserVersion.php"));
        later(1000);
        assertEquals(1, sent("checkUserVersion.php"));
        waitUntil(stored("last_check_date"));
        // The answer is stored: blockApp false, rice_ActionsDisplayAds 3 (also copied into
        // AppConst), rice_isFullScreenEnabled 1, and no dialog.
        assertFalse(prefs.getBoolean("blockApp", true));
        assertEquals(3, prefs.getInt("rice_ActionsDisplayAds", 0));
        assertEquals(1, prefs.getInt("rice_isFullScreenEnabled", 0));
        assertEquals(3, AppConst.NumberOfActionsToDisplayAds);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withinThreeHoursOrOfflineTheStoredBlockIsShownInstead() throws Exception {
        startServer();
        prefs.edit().putBoolean("IS_CHECKED_BEFOR", true).putBoolean("blockApp", true)
                .putLong("last_check_date", System.currentTimeMillis() - HOUR).commit();
        home(fromSplash());
        Dialog block = ShadowDialog.getLatestDialog();
        assertTrue(block.isShowing());
        assertFalse(shadowOf(block).isCancelable());
        block.findViewById(R.id.btn_update).performClick();
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        later(15000);
        assertEquals(0, sent("checkUserVersion.php"));

        // With no last_check_date and no network, the next launch shows a fresh block dialog
        // instead of checking.
        prefs.edit().remove("last_check_date").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(MainActivity.class, fromSplash());
        assertNotSame(block, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unsupportedVersionAnswerSetsBlockApp() throws Exception {
        // The data copy raises min_version_code from 1 to 2; the check stores blockApp true and
        // sends the versionNotSupported broadcast.
        startServer(data("min_version_code=1", "min_version_code=2"));
        register();
        checkFromSplash();
        waitUntil(stored("last_check_date"));
        assertTrue(prefs.getBoolean("blockApp", false));
        assertEquals("com.bravotix.rice.versionNotSupported", lastBroadcast());
    }

    @Test
    public void stolenAnswerIsStoredAndBlocksTheNextLaunch() throws Exception {
        // The data copy changes app.1.package away from com.bravotix.rice; the check stores
        // ACTION_IS_STOLEN, sends the stolen broadcast and stores no last_check_date.
        startServer(data("app.1.package=com.bravotix.rice", "app.1.package=com.other.rice"));
        checkFromSplash();
        waitUntil(stored("ACTION_IS_STOLEN"));
        assertTrue(prefs.getBoolean("ACTION_IS_STOLEN", false));
        assertFalse(prefs.contains("last_check_date"));
        assertEquals("com.bravotix.rice.stolen", lastBroadcast());

        // The next plain launch shows a non-cancelable dialog whose text names the app and,
        // between spaces, its package.
        start(MainActivity.class);
        Dialog stolen = ShadowDialog.getLatestDialog();
        assertTrue(stolen.isShowing());
        assertFalse(shadowOf(stolen).isCancelable());
        String text = ((TextView) stolen.findViewById(R.id.update_txt)).getText().toString();
        assertTrue(text, text.contains(app.getString(R.string.app_name) + " "));
        assertTrue(text, text.contains(" com.bravotix.rice "));
    }

    @Test
    public void bannerPanelHidesWhenNoAdComes() {
        MainActivity home = home(new Intent());
        View panel = home.findViewById(R.id.AdmobAdsPanel);
        // No ad arrives in the test, so the panel is hidden after start-up.
        assertEquals(View.GONE, panel.getVisibility());
        // A later load that brings no ad hides a panel that was shown.
        panel.setVisibility(View.VISIBLE);
        home.LoadBannerAds(home);
        // idle() runs what the load queued on the main looper before the panel is checked.
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private MainActivity home(Intent intent) {
        // Fills the shared list only when it is empty, so a test can put its own recipes in first.
        if (AppConst.Data_ARRAY.isEmpty()) {
            AppConst.Data_ARRAY.add(recipe(1, "Kabsa", 0));
            AppConst.Data_ARRAY.add(recipe(2, "Biryani", 1));
        }
        return start(MainActivity.class, intent);
    }

    private static Intent fromSplash() {
        return new Intent().putExtra("FromSplash", true);
    }

    private void checkFromSplash() {
        // Sets IS_CHECKED_BEFOR, launches with the splash extra, and runs the clock 15,000 ms, the
        // delay before the version request.
        prefs.edit().putBoolean("IS_CHECKED_BEFOR", true).commit();
        home(fromSplash());
        later(15000);
    }

    private static AlertDialog back(Activity activity) {
        // A fresh back-key press with repeat count 0; the alert dialog it opens must be showing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out at a fixed 1000 × 2000 px makes the RecyclerView bind holders
        // for the rows that fit, so findViewHolderForAdapterPosition finds one; a position beyond
        // them gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Callable<Boolean> stored(String key) {
        // For waitUntil: true as soon as the key appears in the preferences.
        return () -> prefs.contains(key);
    }

    /** Requests the app made to an endpoint: each one is logged with its URL as it is queued. */
    private static int sent(String endpoint) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BEFORE_REQUEST")) {
            // Counts log messages ending with the endpoint name, e.g. one per queued request
            // ending in checkUserVersion.php.
            n += item.msg.endsWith(endpoint) ? 1 : 0;
        }
        return n;
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Action of the most recent broadcast; with none sent, get(-1) throws.
        return sent.get(sent.size() - 1).getAction();
    }
}
