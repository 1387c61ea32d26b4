/*
 * Runs the other-apps grid against the server from startServer, whose address the tests read back
 * from the "domain" preference. The first test checks the grid's column layout, row order,
 * thumbnails loaded through the shared Volley ImageLoader, and the store intents fired by cells
 * and thumbnails. The second test starts with the domain on a port from closedPort so the first
 * load fails, then puts the real domain back and retries. The third clears the active network so
 * the retry view shows at once.
 */
package com.bravotix.rice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bravotix.rice.Activities.OurAppsActivity;
import com.bravotix.rice.Config.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OurAppsTest extends AppCase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gridShowsTheOtherAppsWithTheirImagesAndOpensTheStore() throws Exception {
        startServer();
        String domain = prefs.getString("domain", "");
        OurAppsActivity screen = start(OurAppsActivity.class);
        final GridView grid = screen.findViewById(R.id.ourAppList);
        // Rows are read by child index below, so waiting for visibility alone is not enough; all
        // four cells must be laid out.
        waitUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.pbLoader).getVisibility());
        // 1080 px at density 3: (1080 - 4 * 9) / 3 per column.
        assertEquals(3, grid.getNumColumns());
        // (1080 - 36) / 3 = 1044 / 3 = 348.
        assertEquals(348, grid.getColumnWidth());

        // New apps first, then the app's group (2), then the others; the app itself is left out.
        String[] names = {"Soups", "Sweets", "Salads", "Bread"};
        // The loader's cache is keyed by URL, view width, view height and scale type, so isCached
        // passes only for an image fetched at this thumbnail's laid-out size.
        ImageLoader loader = MyApp.getInstance().getImageLoader();
        for (int i = 0; i < 4; i++) {
            final View row = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.app_name)).getText().toString());
            final NetworkImageView thumb = row.findViewById(R.id.thumbnail);
            // The image loader hands decoded images out in batches 100 ms apart.
            waitUntil(() -> {
                // Each poll moves the clock on by one batch interval before checking, so a pending
                // batch gets delivered.
                later(100);
                return thumb.getDrawable() != null;
            });
            assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());
            // The name is lower-cased into the path, e.g. "Salads" gives domain +
            // "/api/rice_api/ourApp/salads.png".
            String url = domain + "/api/rice_api/ourApp/" + names[i].toLowerCase() + ".png";
            assertTrue(url, loader.isCached(url, thumb.getWidth(), thumb.getHeight(), ImageView.ScaleType.CENTER_CROP));
        }

        // A click on a whole cell and a click on just its thumbnail both open that app's store
        // page.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("market://details?id=com.example.salads", nextStarted().getDataString());
        grid.getChildAt(3).findViewById(R.id.thumbnail).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.bread", store.getDataString());
    }

    @Test
    public void failedLoadShowsTryAgainWhichReloadsTheGrid() throws Exception {
        startServer();
        String domain = prefs.getString("domain", "");
        // The real domain was saved above so that it can be restored before the retry.
        prefs.edit().putString("domain", "http://127.0.0.1:" + closedPort()).commit();
        OurAppsActivity screen = start(OurAppsActivity.class);
        final View tryAgain = screen.findViewById(R.id.tryagainLayout);
        final View images = screen.findViewById(R.id.imageLayout);
        waitUntil(() -> tryAgain.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, images.getVisibility());

        prefs.edit().putString("domain", domain).commit();
        // The retry hides its own view and shows the loader right away, before any response
        // arrives.
        screen.findViewById(R.id.tryagain).performClick();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbLoader).getVisibility());
        final GridView grid = screen.findViewById(R.id.ourAppList);
        waitUntil(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pbLoader).getVisibility());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void offlineShowsTryAgain() {
        // With no active network the retry view is already showing when start returns, with no
        // waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OurAppsActivity screen = start(OurAppsActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tryagainLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imageLayout).getVisibility());
    }
}
