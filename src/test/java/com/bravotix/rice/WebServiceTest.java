/*
 * Calls each WebServiceFunctions request against a running server and checks the reply text that
 * answer() returns. It covers registration with its user, version status and remote config, and
 * the calls made as a registered user. It also covers refusals for a foreign package or a too-low
 * version, and one fixed failure text when nothing listens.
 */
package com.bravotix.rice;

import com.bravotix.rice.webServices.WebServiceFunctions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest extends AppCase {

    @Test
    public void registrationAnswersTheUserVersionAndRemoteConfig() throws Exception {
        startServer();
        JSONObject answer = new JSONObject(answer(listener -> {
            WebServiceFunctions.sendRegistrationToServer(app, "token-1", listener);
            // Stored before the request is answered.
            assertEquals(1, prefs.getInt("versionCode", 0));
            assertEquals("1.0", prefs.getString("versionName", ""));
        }));
        assertTrue(answer.getBoolean("state"));
        JSONObject user = answer.getJSONArray("user_profile").getJSONObject(0);
        assertFalse(user.getString("user_id").isEmpty());
        assertFalse(user.getString("user_token").isEmpty());
        assertEquals(1, answer.getInt("version_status"));
        // The whole object is compared as text, so key order counts; the values 1, 1 and 3 match
        // RiceServer's defaults for banner, full_screen and actions_display_ads.
        assertEquals("{\"isBannerEnabled\":1,\"isFullScreenEnabled\":1,\"ActionsDisplayAds\":3}",
                answer.getJSONObject("remoteConfig").toString());
    }

    @Test
    public void registeredUserCallsAndTheAppsList() throws Exception {
        startServer();
        // register() comes first because the calls made as a registered user need an issued
        // user_id and user_token.
        register();
        JSONObject version = new JSONObject(answer(l -> WebServiceFunctions.checkUserVersion(app, l)));
        assertTrue(version.getBoolean("state"));
        assertEquals(1, version.getInt("version_status"));
        assertTrue(new JSONObject(answer(l -> WebServiceFunctions.UpdateFCM(app, "token-2", l))).getBoolean("state"));

        // This endpoint answers with an array holding one object, not a bare object.
        JSONObject apps = new JSONArray(answer(l -> WebServiceFunctions.getSeletedAppsArray(app, l))).getJSONObject(0);
        assertTrue(apps.getBoolean("state"));
        // New apps, apps in the asking app's group and all other apps go to separate lists, and
        // the asking app is left out of all three.
        assertEquals("com.example.soups", apps.getJSONArray("isNew_arr").getJSONObject(0).getString("packeg_id"));
        assertEquals("com.example.salads", apps.getJSONArray("group_array").getJSONObject(1).getString("packeg_id"));
        assertEquals("com.example.bread", apps.getJSONArray("other_app").getJSONObject(0).getString("packeg_id"));

        // A token the server did not issue fails its user check, so state is false.
        prefs.edit().putString("user_token", "wrong").commit();
        assertFalse(new JSONObject(answer(l -> WebServiceFunctions.UpdateFCM(app, "token-3", l))).getBoolean("state"));
    }

    @Test
    public void stolenPackageAndTooOldVersionAreRefused() throws Exception {
        // App 1's package entry becomes com.example.rice, so the package the app sends no longer
        // matches, and both endpoints that check it refuse with stolen true.
        startServer(data("app.1.package=com.bravotix.rice", "app.1.package=com.example.rice"));
        for (String refusal : new String[]{answer(l -> WebServiceFunctions.sendRegistrationToServer(app, "t", l)),
                answer(l -> WebServiceFunctions.checkUserVersion(app, l))}) {
            assertFalse(new JSONObject(refusal).getBoolean("state"));
            assertTrue(new JSONObject(refusal).getBoolean("stolen"));
        }
        server.stop();
        // The minimum version is 2 and the app's versionCode is 1, so registration still succeeds
        // but version_status is 0, because 1 < 2.
        startServer(data("min_version_code=1", "min_version_code=2"));
        JSONObject registration = new JSONObject(answer(l -> WebServiceFunctions.sendRegistrationToServer(app, "t", l)));
        assertEquals(0, registration.getInt("version_status"));
        register();
        JSONObject version = new JSONObject(answer(l -> WebServiceFunctions.checkUserVersion(app, l)));
        assertTrue(version.getBoolean("state"));
        assertEquals(0, version.getInt("version_status"));
    }

    @Test
    public void unreachableServerGivesTheFixedFailureText() throws Exception {
        prefs.edit().putString("domain", "http://127.0.0.1:" + closedPort()).commit();
        // Each of the four calls, pointed at a loopback port with nothing listening, must give
        // FAIL followed by the app's name.
        String failure = FAIL + app.getString(R.string.app_name);
        assertEquals(failure, answer(l -> WebServiceFunctions.sendRegistrationToServer(app, "t", l)));
        assertEquals(failure, answer(l -> WebServiceFunctions.UpdateFCM(app, "t", l)));
        assertEquals(failure, answer(l -> WebServiceFunctions.checkUserVersion(app, l)));
        assertEquals(failure, answer(l -> WebServiceFunctions.getSeletedAppsArray(app, l)));
    }
}
