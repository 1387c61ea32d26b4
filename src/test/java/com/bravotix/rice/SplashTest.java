/*
 * Robolectric tests of the splash screen's launch paths. A first launch asks for storage
 * permission and, once it is granted, starts MainActivity and finishes. Once startServer() has
 * run, the splash stores the registration answer in preferences. Its polling leaves no task behind
 * after teardown, and without a server nothing is registered.
 */
package com.bravotix.rice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppCase {

    @Test
    public void firstLaunchAsksForStorageThenOpensHome() throws Exception {
        final SplashActivity splash = start(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.hint).getVisibility());
        ShadowActivity shadow = shadowOf(splash);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        // The result callback is called directly with request code 1 and a grant; the application
        // shadow itself is not granted the permission here.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null && next[0].getComponent() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("FromSplash", false));
        // The extra must be the four-letter text null: getStringExtra gives a real null when the
        // extra is absent, and that would fail this check.
        assertEquals("null", next[0].getStringExtra("action"));
        assertTrue(splash.isFinishing());
        // Behind the package check the recipes table is emptied before it is read.
        assertEquals(0, prefs.getInt("RecipesNo", -1));
        // A second launch hides the hint, so the first launch must leave a lasting mark.
        assertEquals(View.GONE, start(SplashActivity.class).findViewById(R.id.hint).getVisibility());
    }

    @Test
    public void registersTheDeviceWhileADomainIsStored() throws Exception {
        startServer();
        start(SplashActivity.class);
        later(10000);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prefs.contains("user_id");
            }
        });
        // Each default is the opposite of the expected value, so a key that was never written
        // fails; the 3 matches the ActionsDisplayAds that WebServiceTest expects in remoteConfig.
        assertFalse(prefs.getString("user_token", "").isEmpty());
        assertTrue(prefs.getBoolean("IS_CHECKED_BEFOR", false));
        assertFalse(prefs.getBoolean("blockApp", true));
        assertEquals(3, prefs.getInt("rice_ActionsDisplayAds", 0));
    }

    @Test
    public void pollingEndsWithTheSplash() throws Exception {
        prefs.edit().putString("user_id", "1").commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        idle();
        // getNextScheduledTaskTime gives Duration.ZERO when the main looper holds no task, so a
        // poll still scheduled after destroy() fails here.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void withoutADomainNothingIsRegistered() throws Exception {
        start(SplashActivity.class);
        later(30000);
        // versionCode is written as soon as registration starts, as WebServiceTest shows, so its
        // absence means no attempt was made at all.
        assertFalse(prefs.contains("user_id"));
        assertFalse(prefs.contains("versionCode"));
    }
}
