/*
 * Shows a three-column grid of apps loaded from a web service, and opens an app's Play Store page
 * when it is tapped. setupApps wires the views, sizes the grid from the screen width, binds an
 * adapter to a fresh apps list and shows the loader. It then calls getSeletedAppsArray, which
 * checks connectivity, makes the request and appends the entries of three JSON arrays to that same
 * list before notifying the adapter. No connection, a fail callback, a false "state" flag or
 * malformed JSON each hide imageLayout and show the try-again layout. Its button reruns setupApps
 * from the start.
 */
package com.bravotix.rice.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyLog;
import com.bravotix.rice.Adapters.OurAppRecyclerAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.InternetConnectionChecker;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Config.Utils;
import com.bravotix.rice.Entities.OtherApp;
import com.bravotix.rice.Interfaces.OnFetchDataListener;
import com.bravotix.rice.Interfaces.OnInternetConnectionListener;
import com.bravotix.rice.R;
import com.bravotix.rice.webServices.WebServiceFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurAppsActivity extends ParentActivity {

    /**
     * Shared by the adapter, the click listener and the fetch callback. Each setupApps call
     * replaces it with an empty list and a new adapter, so a retry never appends to earlier
     * results.
     */
    private ArrayList<OtherApp> apps;
    private OurAppRecyclerAdapter adapter;
    /**
     * Given in dp and converted to pixels for the current display before it is used for padding
     * and spacing.
     */
    private int GRID_PADDING = 3;
    private int columnWidth;
    private ProgressBar pbLoader;
    private GridView gridView;
    private RelativeLayout imageLayout;
    private RelativeLayout tryagainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_our_apps);

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, getString(R.string.LBL_OUR_APPS_TITLE));

        LoadFullAds(this);
        LoadBannerAds(this);

        setupApps();
    }

    @Override
    protected void onResume() {
        CurrentActivity = this;
        super.onResume();
    }

    private void setupApps(){
        pbLoader = findViewById(R.id.pbLoader);
        pbLoader.setVisibility(View.VISIBLE);

        final Button tryagain = findViewById(R.id.tryagain);
        GradientDrawable tryagainDrawable = (GradientDrawable) tryagain.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, tryagain, tryagainDrawable);
        AppConst.ChangeShapeColor(preferences, tryagain, tryagainDrawable);

        imageLayout = findViewById(R.id.imageLayout);
        tryagainLayout = findViewById(R.id.tryagainLayout);

        tryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying rebuilds the whole screen: new list, new adapter, re-registered
                // listeners and a new request.
                setupApps();
            }
        });

        apps = new ArrayList<>();

        Utils mUtils = new Utils(this);

        gridView = findViewById(R.id.ourAppList);

        Resources r = getResources();
        // The column width shares the screen among three columns after removing the two side
        // paddings and the two spacings. For example, a 1080 px screen at density 3 gives 9 px of
        // padding, and (1080 - 36) / 3 = 348 px per column.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GRID_PADDING, r.getDisplayMetrics());
        // The int cast drops the fraction. A 1079 px screen with 9 px padding gives (1079 - 36) /
        // 3 = 347.67, so each column is 347 px.
        columnWidth = (int) ((mUtils.getScreenWidth() - (4 * padding)) / 3);

        gridView.setNumColumns(3);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps the computed width, so the pixels lost to truncation stay as spare
        // space instead of widening the cells.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);

        // The adapter holds the same list instance as apps, so rows added by the fetch appear once
        // notifyDataSetChanged is called.
        adapter = new OurAppRecyclerAdapter(this, apps, columnWidth);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The inherited sliding menu is closed first if it is open, so it is not left open
                // behind the store page.
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                }

                try {
                    // The value from getAppUrl is appended as the package id. If no installed app
                    // handles market: links, the catch opens the Play Store web page instead.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getAppUrl()));
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException anfe) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getAppUrl()));
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sendIntent);
                }

            }
        });

        // The grid stays hidden until the data arrives, leaving only the loader in view during the
        // request.
        pbLoader.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
        tryagainLayout.setVisibility(View.GONE);

        getSeletedAppsArray();
    }

    private void getSeletedAppsArray() {

        // The application context is used for both the connectivity check and the request.
        InternetConnectionChecker.isConnectedToInternet(getApplicationContext(), new OnInternetConnectionListener() {
            @Override
            public void internetConnectionStatus(boolean state) {
                if (state) {
                    WebServiceFunctions.getSeletedAppsArray(getApplicationContext(), new OnFetchDataListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The response must be a JSON array whose first object holds a
                                // boolean "state" and the arrays "isNew_arr", "group_array" and
                                // "other_app". Any missing key or wrong type throws JSONException
                                // and lands in the catch below.
                                JSONArray jsonArray = new JSONArray(result);
                                JSONObject jobj = jsonArray.getJSONObject(0);
                                // This local state shadows the connectivity flag of the enclosing
                                // callback. From here on it is the server's success flag.
                                boolean state = jobj.getBoolean("state");
                                if (state) {

                                    // The three arrays are appended in this order, so the grid
                                    // shows new apps, then group apps, then other apps. Duplicate
                                    // entries are kept as they are.
                                    JSONArray JA_isNew_arr = jobj.getJSONArray("isNew_arr");

                                    for (int i = 0; i < JA_isNew_arr.length(); i++) {
                                        JSONObject jsonObject = JA_isNew_arr.getJSONObject(i);
                                        String AppName = jsonObject.getString("AppName");
                                        String imageUrl = jsonObject.getString("imageUrl");
                                        String packeg_id = jsonObject.getString("packeg_id");

                                        OtherApp objlive = new OtherApp(imageUrl, AppName, packeg_id);
                                        apps.add(objlive);
                                    }

                                    JSONArray group_array = jobj.getJSONArray("group_array");

                                    for (int i = 0; i < group_array.length(); i++) {
                                        JSONObject jsonObject = group_array.getJSONObject(i);
                                        String AppName = jsonObject.getString("AppName");
                                        String imageUrl = jsonObject.getString("imageUrl");
                                        String packeg_id = jsonObject.getString("packeg_id");

                                        OtherApp objlive = new OtherApp(imageUrl, AppName, packeg_id);
                                        apps.add(objlive);
                                    }

                                    JSONArray other_app = jobj.getJSONArray("other_app");

                                    for (int i = 0; i < other_app.length(); i++) {
                                        JSONObject jsonObject = other_app.getJSONObject(i);
                                        String AppName = jsonObject.getString("AppName");
                                        String imageUrl = jsonObject.getString("imageUrl");
                                        String packeg_id = jsonObject.getString("packeg_id");

                                        OtherApp objlive = new OtherApp(imageUrl, AppName, packeg_id);
                                        apps.add(objlive);
                                    }

                                    // The adapter is notified once, after all three arrays have
                                    // been read, rather than once per item.
                                    adapter.notifyDataSetChanged();

                                    pbLoader.setVisibility(View.GONE);
                                    gridView.setVisibility(View.VISIBLE);
                                    imageLayout.setVisibility(View.VISIBLE);
                                    tryagainLayout.setVisibility(View.GONE);
                                } else {
                                    imageLayout.setVisibility(View.GONE);
                                    tryagainLayout.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(OurAppsActivity.this, getString(R.string.LBL_ERROR_LOADING_DATA), Toast.LENGTH_LONG).show();
                                imageLayout.setVisibility(View.GONE);
                                tryagainLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail(String result) {
                            // The failure text goes to the log. For the user, this shows the same
                            // try-again layout as a parse error.
                            VolleyLog.e("Error", "Error: " + result);
                            imageLayout.setVisibility(View.GONE);
                            tryagainLayout.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    // With no connection, no request is made and the try-again layout is shown at
                    // once.
                    Log.e("login_noInternet", "noInternet");
                    imageLayout.setVisibility(View.GONE);
                    tryagainLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like Back, and the item is still handed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
