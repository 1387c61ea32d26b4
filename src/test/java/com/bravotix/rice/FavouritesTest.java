/*
 * Starts FavoriteRecipesActivity and checks its title text and that its recipe list shows no rows.
 */
package com.bravotix.rice;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravotix.rice.Activities.FavoriteRecipesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppCase {

    @Test
    public void opensWithItsTitleAndAnEmptyList() {
        FavoriteRecipesActivity favourites = start(FavoriteRecipesActivity.class);
        assertEquals(favourites.getString(R.string.LBL_FAVOURITE_TITLE),
                ((TextView) favourites.findViewById(R.id.Title)).getText().toString());
        // Its own adapter empties the recipes table behind the package check before reading it.
        RecyclerView list = favourites.findViewById(R.id.recyclerview);
        // Read after setup, when the list already has its adapter attached; no rows are expected
        // although the test inserts nothing.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
