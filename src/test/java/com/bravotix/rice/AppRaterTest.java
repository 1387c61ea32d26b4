/*
 * Checks AppRater.app_launched against a plain host Activity: the rating dialog's title and
 * buttons, the store intent with its web fallback, the launch counter, the one-hour wait after the
 * first launch, and the offline case. State carries between calls only through the shared
 * preferences launch_count, date_firstlaunch and dontshowagain2, which start clean in each test.
 */
package com.bravotix.rice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bravotix.rice.Activities.OurAppsActivity;
import com.bravotix.rice.Config.AppRater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest extends AppCase {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3600000L;
    private Activity host;

    @Before
    public void openHost() {
        // A bare Activity is enough as host, since each test reads the dialog through ShadowDialog
        // rather than through the host.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rateButtonOpensTheStoreAndEndsThePrompts() {
        AppRater.app_launched(host, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Behind the package check the dialog closes itself at once.
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.LBL_RATE_TITLE) + " " + app.getString(R.string.app_name),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.b1).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bravotix.rice", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain2", false));

        // Once dontshowagain2 is set, a later launch builds no new dialog and is not counted, so
        // launch_count stays at the 1 from the first call.
        AppRater.app_launched(host, true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getLong("launch_count", 0));
    }

    @Test
    public void withoutAStoreAppRateOpensTheWebPage() {
        withoutStoreApp();
        AppRater.app_launched(host, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.bravotix.rice", nextStarted().getDataString());
    }

    @Test
    public void laterOurAppsAndNeverButtons() {
        AppRater.app_launched(host, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // b2 (later) starts nothing, and b4 (our apps) opens OurAppsActivity; neither sets
        // dontshowagain2, and only b3 (never) does, again starting nothing.
        dialog.findViewById(R.id.b2).performClick();
        assertNull(nextStarted());
        assertFalse(prefs.contains("dontshowagain2"));

        dialog.findViewById(R.id.b4).performClick();
        Intent ourApps = nextStarted();
        assertEquals(OurAppsActivity.class.getName(), ourApps.getComponent().getClassName());
        // Checked by mask, since other flags may be set on the intent as well.
        assertTrue((ourApps.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(prefs.contains("dontshowagain2"));

        dialog.findViewById(R.id.b3).performClick();
        assertNull(nextStarted());
        assertTrue(prefs.getBoolean("dontshowagain2", false));
    }

    @Test
    public void withoutShowItWaitsAnHourAfterTheFirstLaunchAndCountsLaunches() {
        // The stored first-launch time must fall between the clock readings taken before and after
        // the call; the second call keeps it and raises launch_count to 2.
        long before = System.currentTimeMillis();
        AppRater.app_launched(host, false);
        long first = prefs.getLong("date_firstlaunch", 0);
        assertTrue(first >= before && first <= System.currentTimeMillis());
        AppRater.app_launched(host, false);
        assertEquals(first, prefs.getLong("date_firstlaunch", 0));
        assertEquals(2, prefs.getLong("launch_count", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // Moving the first launch 59 minutes back (one hour less 60,000 ms) still shows nothing;
        // at 61 minutes back the dialog appears, and launch_count is 4 after the four calls.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - HOUR + 60000).commit();
        AppRater.app_launched(host, false);
        assertNull(ShadowDialog.getLatestDialog());

        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - HOUR - 60000).commit();
        AppRater.app_launched(host, false);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(4, prefs.getLong("launch_count", 0));
    }

    @Test
    public void offlineNothingShowsAndRatingDoesNotStopThePrompts() {
        // With no active network the prompt is skipped but the launch still counts; the saved
        // NetworkInfo is restored afterwards so the next launch can show the dialog.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppRater.app_launched(host, true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, prefs.getLong("launch_count", 0));

        shadowOf(network).setActiveNetworkInfo(online);
        AppRater.app_launched(host, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Going offline after the dialog is up: tapping rate still starts the store intent but
        // leaves dontshowagain2 unset, so the prompts go on.
        shadowOf(network).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.b1).performClick();
        assertEquals("market://details?id=com.bravotix.rice", nextStarted().getDataString());
        assertFalse(prefs.contains("dontshowagain2"));
    }
}
