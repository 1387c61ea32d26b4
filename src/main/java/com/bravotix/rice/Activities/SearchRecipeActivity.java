/*
 * Shows a search screen that queries the local recipe database as the user types and lists the
 * matches. Each text change stores the box's text in SearchText and starts a SearchTask. That task
 * reads the field on a background thread and then, on the main thread, shows either a no-result
 * message or a fresh list built by setupListOfData. Tapping an entry opens DisplayRecipeActivity
 * with that recipe after half a second, and every NumberOfActionsToDisplayAds-th counted tap also
 * shows an interstitial ad.
 */
package com.bravotix.rice.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotix.rice.Adapters.MainRecyclerAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Interfaces.OnItemSelectedListener;
import com.bravotix.rice.R;

import java.util.ArrayList;

public class SearchRecipeActivity extends ParentActivity {

    private String SearchText = "";
    private RecyclerView dataRecyeclerView;
    private TextView search_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences and editor are inherited fields that ChangeThemeColor needs. On Android a
        // theme affects only views inflated after it is set, so this must come before
        // setContentView.
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_search);

        dataRecyeclerView = findViewById(R.id.recyclerview);

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this ,getString(R.string.LBL_SEARCH_TITLE));
        LoadFullAds(this);
        LoadBannerAds(this);

        setupSearch();
    }

    @Override
    protected void onResume() {
        // CurrentActivity is not declared in this class. It is set on every resume, so it points
        // at this screen whenever the screen returns to the front.
        CurrentActivity = this;
        super.onResume();
    }

    private void setupSearch() {
        findViewById(R.id.SearchTextLayout).setVisibility(View.VISIBLE);
        ((EditText) findViewById(R.id.SearchTxt)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change with text starts a new SearchTask. An empty box skips the query,
            // hides the list and shows the hint in red.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                SearchText = s.toString();
                if (!SearchText.isEmpty()) {
                    new SearchTask().execute();
                } else {
                    dataRecyeclerView.setVisibility(View.GONE);
                    search_result.setVisibility(View.VISIBLE);
                    search_result.setText(getString(R.string.LBL_SEARHING_HINT2));
                    search_result.setTextColor(Color.RED);
                }
            }

        });

        // search_result is looked up after the listener is attached. The listener only reads it
        // when the text changes, and that happens after setupSearch has returned.
        search_result = findViewById(R.id.search_result);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupListOfData(final ArrayList<FoodRecipe> recipes) {

        // A new layout manager and adapter are built for each finished search, so the list shows
        // only the latest result set instead of adding to the old one.
        dataRecyeclerView.setLayoutManager(new LinearLayoutManager(this));

        MainRecyclerAdapter mainRecyclerAdapter = new MainRecyclerAdapter(this, recipes);

        dataRecyeclerView.setAdapter(mainRecyclerAdapter);
        mainRecyclerAdapter.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int position) {
                // A tap while the sliding menu is open only closes the menu and is not counted as
                // a click.
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                } else {
                    // ClickCount is a static counter shared across screens. With
                    // NumberOfActionsToDisplayAds at 2, taps 2, 4 and 6 show an interstitial at
                    // once, while the recipe screen opens 500 ms later.
                    AppConst.ClickCount++;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(SearchRecipeActivity.this, DisplayRecipeActivity.class);
                            // recipes is the list this adapter was built from, so position indexes
                            // the same entries the user sees. Passing a FoodRecipe as an extra
                            // requires it to be Serializable or Parcelable.
                            intent.putExtra("meal_info", recipes.get(position));
                            startActivity(intent);
                        }
                    }, 500);
                    if (AppConst.ClickCount % AppConst.NumberOfActionsToDisplayAds == 0 && AppConst.ClickCount != 0) {
                        displayInterstitial(SearchRecipeActivity.this);
                    }
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each task reads SearchText when doInBackground runs, not when the task is created.
     */
    private class SearchTask extends AsyncTask<Void, Void, Void> {

        ArrayList<FoodRecipe> data = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            data.clear();
            search_result.setText(getString(R.string.LBL_SEARCHING_NOW));
            search_result.setTextColor(Color.BLUE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The database read runs on the AsyncTask worker thread, and its result replaces the
            // list created with the task.
            data = new SQLiteAdapter(getApplication()).get_Searched_meal(SearchText);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A box cleared meanwhile keeps its hint.
            if (SearchText.isEmpty()) return;
            // With no match, the list is hidden and the red no-result message is shown. Otherwise
            // the message is hidden and the matches get a new adapter.
            if (data.isEmpty()) {
                dataRecyeclerView.setVisibility(View.GONE);
                data.clear();
                search_result.setText(getString(R.string.LBL_NO_RESULT_FOUNDED));
                search_result.setTextColor(Color.RED);
                search_result.setVisibility(View.VISIBLE);

            } else {
                search_result.setVisibility(View.GONE);
                dataRecyeclerView.setVisibility(View.VISIBLE);
                setupListOfData(data);
            }
        }
    }

}
