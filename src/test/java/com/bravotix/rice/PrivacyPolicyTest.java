/*
 * Checks the privacy-policy screen. One test confirms that the screen loads the server's policy
 * page and that the server answers that URL with HTML. The other confirms that followed links load
 * in the same WebView and that the options menu is created.
 */
package com.bravotix.rice;

import android.view.Menu;
import android.webkit.WebView;

import com.bravotix.rice.Activities.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends AppCase {

    @Test
    public void loadsThePolicyPageTheServerServes() throws Exception {
        startServer();
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        WebView web = policy.findViewById(R.id.privacy_policy);
        // The shadow records the URL the activity asked the WebView to load; nothing is rendered.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(prefs.getString("domain", "") + "/privacyPolicies/rice_privacy.html", url);

        // The page is fetched again over plain HTTP to prove the server really serves it, since
        // the shadow WebView never requests it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            assertEquals(200, connection.getResponseCode());
            assertTrue(connection.getContentType().startsWith("text/html"));
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(body.contains("<html"));
            }
        } finally {
            // Disconnects in finally, so a failed assertion still releases the connection.
            connection.disconnect();
        }
    }

    @Test
    public void linksStayInsideAndTheMenuIsShown() {
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        WebView web = policy.findViewById(R.id.privacy_policy);
        String link = "http://127.0.0.1/other.html";
        // Returning true means the client took over the link, and the link becomes the last loaded
        // URL, so it opened in this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // A PopupMenu only supplies a real Menu to pass in; true from onCreateOptionsMenu means
        // the menu is to be shown.
        Menu menu = new android.widget.PopupMenu(policy, web).getMenu();
        assertTrue(policy.onCreateOptionsMenu(menu));
    }
}
