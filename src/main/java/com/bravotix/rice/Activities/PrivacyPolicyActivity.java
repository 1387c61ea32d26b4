/*
 * Screen that loads a privacy policy page into a WebView, using the stored "domain" preference,
 * inside the drawer, toolbar and ads inherited from ParentActivity.
 */
package com.bravotix.rice.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.R;

public class PrivacyPolicyActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned here because the inherited constructor leaves these null when no screen has set
        // CurrentActivity yet.
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);

        AppConst.ChangeThemeColor(preferences, this);


        setContentView(R.layout.activity_privacy_policy);

        WebView web = findViewById(R.id.privacy_policy);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewController());
        // With no stored domain, the URL starts with the literal text "error".
        web.loadUrl(preferences.getString("domain","error") + "/privacyPolicies/rice_privacy.html");

        // Drawer setup must come before the toolbar, whose home button needs slidingRootNav.
        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, getString(R.string.LBL_PRIVACY_TITLE));

        LoadFullAds(this);
        LoadBannerAds(this);
    }

    @Override
    protected void onResume() {
        // Set on every resume so the inherited dialogs and ads use this screen as their context.
        CurrentActivity = this;
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The back arrow that setupToolBar enables arrives here as android.R.id.home and acts
            // like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Keeps every link inside this same WebView instead of handing it to another app.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
