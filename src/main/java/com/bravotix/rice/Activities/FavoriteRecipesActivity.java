/*
 * Lists the favourite recipes. onCreate applies the theme and sets up navigation, toolbar and ads,
 * while onResume reloads the favourites from the database and builds a new RecyclerView adapter
 * each time. Tapping an item opens DisplayRecipeActivity with that recipe under "meal_info" after
 * a 500 ms delay. Every NumberOfActionsToDisplayAds-th tap also shows an interstitial, counted by
 * a static field on AppConst.
 */
package com.bravotix.rice.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.bravotix.rice.Adapters.MainRecyclerAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Interfaces.OnItemSelectedListener;
import com.bravotix.rice.R;

import java.util.ArrayList;

public class FavoriteRecipesActivity extends ParentActivity {
    /**
     * Replaced on each resume. The item listener reads positions from it, so it must match the
     * list the adapter shows.
     */
    private ArrayList<FoodRecipe> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);
        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_main_recipes);

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this, getString(R.string.LBL_FAVOURITE_TITLE));
        LoadFullAds(this);
        LoadBannerAds(this);
    }



    @Override
    protected void onResume() {
        // CurrentActivity is set before super.onResume so it names this screen again after
        // returning from the recipe screen.
        CurrentActivity = this;
        super.onResume();
        setupListOfData();
    }


    private void setupListOfData() {
        // Read on every resume, so favourites changed on another screen show on return.
        data = new SQLiteAdapter(this).get_Fav_meal();

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        MainRecyclerAdapter recyclerAdapter = new MainRecyclerAdapter(this,
                data);
        recyclerview.setAdapter(recyclerAdapter);
        recyclerAdapter.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final int position) {
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                }


                // The count is shared through AppConst, not kept per screen. With
                // NumberOfActionsToDisplayAds at 3, taps 3, 6 and 9 show an ad. The non-zero test
                // keeps a counter value of 0 from counting as a multiple.
                AppConst.ClickCount++;
                // Opening is delayed 500 ms. The position is captured now, but the item is read
                // from data only when the delay ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FavoriteRecipesActivity.this,
                                DisplayRecipeActivity.class);
                        intent.putExtra("meal_info", data.get(position));
                        startActivity(intent);
                    }
                }, 500);
                if (AppConst.ClickCount % AppConst.NumberOfActionsToDisplayAds == 0 && AppConst.ClickCount != 0)
                    displayInterstitial(FavoriteRecipesActivity.this);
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
}
