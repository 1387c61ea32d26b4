/*
 * Drives MainActivity's side menu through real clicks. It covers opening the menu with btn_home
 * and closing it with the canClickLy overlay, and what each of the eight rows starts 400 ms after
 * a tap. It also covers the loading dialog that comes on every second counted action and how list
 * taps and the search button behave. Rows are reached through MainActivityTest.row, which lays the
 * list out so the holder for a position exists.
 */
package com.bravotix.rice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravotix.rice.Activities.FavoriteRecipesActivity;
import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Activities.NotificationsActivity;
import com.bravotix.rice.Activities.OurAppsActivity;
import com.bravotix.rice.Activities.PrivacyPolicyActivity;
import com.bravotix.rice.Activities.SearchRecipeActivity;
import com.bravotix.rice.Activities.SettingActivity;
import com.bravotix.rice.Config.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.bravotix.rice.MainActivityTest.row;
import static org.junit.Assert.*;


@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppCase {

    @Test
    public void homeButtonOpensTheMenuAndTheOverlayClosesIt() {
        MainActivity home = home();
        View menu = home.findViewById(R.id.list);
        View overlay = home.findViewById(R.id.canClickLy);
        assertFalse(menu.isShown());
        assertEquals(View.GONE, overlay.getVisibility());

        home.findViewById(R.id.btn_home).performClick();
        assertTrue(menu.isShown());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Eight rows; the first carries the first screen title and a count of 3, the number of
        // recipes home() adds, while the second row's count is empty.
        assertEquals(8, ((RecyclerView) menu).getAdapter().getItemCount());
        View first = row(home, R.id.list, 0);
        assertEquals(home.getResources().getStringArray(R.array.ld_activityScreenTitles1)[0], text(first, R.id.title));
        assertEquals("3", text(first, R.id.count));
        assertEquals("", text(row(home, R.id.list, 1), R.id.count));

        overlay.performClick();
        assertFalse(menu.isShown());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void eachMenuRowOpensItsDestination() {
        MainActivity home = home();
        // Row 0 on the home screen starts nothing and leaves the screen open.
        assertNull(pick(home, 0));
        assertFalse(home.isFinishing());
        assertEquals(FavoriteRecipesActivity.class.getName(), opened(home, 1));
        assertEquals(SettingActivity.class.getName(), opened(home, 2));
        assertEquals(NotificationsActivity.class.getName(), opened(home, 3));
        assertEquals(PrivacyPolicyActivity.class.getName(), opened(home, 4));
        assertEquals(OurAppsActivity.class.getName(), opened(home, 5));
        Intent store = pick(home, 6);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bravotix.rice", store.getDataString());
        Intent chooser = pick(home, 7);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.bravotix.rice"));
        assertFalse(home.isFinishing());

        // From another screen the home row goes back home and closes that screen.
        FavoriteRecipesActivity favourites = start(FavoriteRecipesActivity.class);
        assertEquals(MainActivity.class.getName(), opened(favourites, 0));
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void everySecondActionShowsTheAdLoadingDialog() {
        MainActivity home = home();
        // AppCase resets ClickCount to 0 and NumberOfActionsToDisplayAds to 2, so this first
        // action starts its screen at once with no dialog.
        assertEquals(FavoriteRecipesActivity.class.getName(), opened(home, 1));
        assertNull(ShadowDialog.getLatestDialog());
        openMenu(home);
        // The second action shows the loading dialog, a ProgressBar and the lbl_loading text; it
        // closes after 500 ms and only then is SettingActivity started.
        row(home, R.id.list, 2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ViewGroup shown = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getChildAt(0) instanceof ProgressBar);
        assertEquals(home.getString(R.string.lbl_loading), ((TextView) shown.getChildAt(1)).getText().toString());
        later(500);
        assertFalse(loading.isShowing());
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void listTapWhileTheMenuIsOpenOnlyClosesIt() {
        MainActivity home = home();
        home.findViewById(R.id.btn_home).performClick();
        // With the menu open, a tap on a recipe only closes the menu and starts nothing, even a
        // second later.
        row(home, R.id.recyclerview, 0).performClick();
        assertFalse(home.findViewById(R.id.list).isShown());
        later(1000);
        assertNull(nextStarted());
        // Not counted: the next two actions are the first and the second.
        row(home, R.id.recyclerview, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        row(home, R.id.recyclerview, 1).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchButtonOpensTheSearchScreen() {
        MainActivity home = home();
        home.findViewById(R.id.btn_search).performClick();
        // Splitting the wait into 499 + 1 ms shows that the search screen starts exactly 500 ms
        // after the tap.
        later(499);
        assertNull(nextStarted());
        later(1);
        assertEquals(SearchRecipeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private MainActivity home() {
        // Three recipes, one of them a favourite, go into the shared list before start-up so the
        // menu has data to show.
        AppConst.Data_ARRAY.add(recipe(1, "Kabsa", 0));
        AppConst.Data_ARRAY.add(recipe(2, "Biryani", 1));
        AppConst.Data_ARRAY.add(recipe(3, "Maqluba", 0));
        return start(MainActivity.class);
    }

    /** Opens the menu, taps the row and returns what was started 400 ms later (none before). */
    private Intent pick(Activity screen, int position) {
        openMenu(screen);
        row(screen, R.id.list, position).performClick();
        // Splitting the wait into 399 + 1 ms shows that the start comes exactly 400 ms after the
        // tap.
        later(399);
        assertNull(nextStarted());
        later(1);
        return nextStarted();
    }

    /**
     * The row must start an explicit activity; calling getComponent on a null intent throws.
     */
    private String opened(Activity screen, int position) {
        return pick(screen, position).getComponent().getClassName();
    }

    private static void openMenu(Activity screen) {
        // Clicks btn_home only while the list is hidden, so calling this with the menu already
        // open does not click it again.
        if (!screen.findViewById(R.id.list).isShown()) {
            screen.findViewById(R.id.btn_home).performClick();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
