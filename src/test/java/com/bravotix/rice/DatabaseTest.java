/*
 * Exercises SQLiteAdapter through its own database: reading all recipes, looking one up by id,
 * toggling and counting favourites, searching by name, and keeping at most ten notifications
 * newest first. Recipes are inserted with raw SQL so each read can be checked against known rows.
 */
package com.bravotix.rice;

import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Entities.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppCase {

    /** Rows go in through the adapter that the package check has just emptied. */
    private static SQLiteAdapter withRecipes() {
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        String insert = "insert into tbl_new_recipes (id, recipe_name, image_preview, directions, Is_Fav) values (?,?,?,?,?)";
        // image_preview is stored as a bare number and read back as "<n>.jpg"; the ids 1..3 are
        // given out of image order so the order of the reads shows.
        db.getWritableDatabase().execSQL(insert, new Object[]{1, "Kabsa", 3, "<p>one</p>", 0});
        db.getWritableDatabase().execSQL(insert, new Object[]{2, "Biryani", 1, "<p>two</p>", 1});
        db.getWritableDatabase().execSQL(insert, new Object[]{3, "Rice pudding", 2, "<p>three</p>", 0});
        return db;
    }

    /**
     * Flattens each recipe to name/image/isFav so a whole list compares as one string.
     */
    private static List<String> names(List<FoodRecipe> recipes) {
        List<String> names = new ArrayList<>();
        for (FoodRecipe recipe : recipes) {
            names.add(recipe.getName() + "/" + recipe.getImagePreview() + "/" + recipe.getIsFav());
        }
        return names;
    }

    @Test
    public void readsRecipesAndKeepsFavourites() {
        // A fresh adapter has no recipes until withRecipes inserts three.
        assertEquals(0, new SQLiteAdapter(app).getAllCategory().size());
        SQLiteAdapter db = withRecipes();

        // The list follows image_preview rather than id: Biryani (1), Rice pudding (2), Kabsa (3).
        assertEquals("[Biryani/1.jpg/1, Rice pudding/2.jpg/0, Kabsa/3.jpg/0]", names(db.getAllCategory()).toString());
        FoodRecipe kabsa = db.getSelectedMeal(1);
        assertEquals("Kabsa/3.jpg/0", names(java.util.Collections.singletonList(kabsa)).get(0));
        assertEquals("<p>one</p>", kabsa.getDirections());
        // An unknown id gives back a recipe object whose name is null, not a null recipe.
        assertNull(db.getSelectedMeal(9).getName());

        // Marking Kabsa makes two favourites, listed Kabsa then Biryani; clearing Biryani leaves
        // one, id 1.
        db.Update_Fav_meal(1, 1);
        assertEquals(2, db.getFavCount());
        assertEquals("[Kabsa/3.jpg/1, Biryani/1.jpg/1]", names(db.get_Fav_meal()).toString());
        db.Update_Fav_meal(2, 0);
        assertEquals(1, db.getFavCount());
        assertEquals(1, db.get_Fav_meal().get(0).getId());
    }

    @Test
    public void searchMatchesAnywhereInTheName() {
        SQLiteAdapter db = withRecipes();
        // "ce pud" matches inside "Rice pudding"; the empty string matches all three rows and an
        // absent name matches none.
        assertEquals("[Rice pudding/2.jpg/0]", names(db.get_Searched_meal("ce pud")).toString());
        assertEquals(3, db.get_Searched_meal("").size());
        assertEquals(0, db.get_Searched_meal("Maqluba").size());
    }

    @Test
    public void notificationsAreKeptNewestFirstTenAtMost() {
        SQLiteAdapter db = new SQLiteAdapter(app);
        // Twelve plain notifications and one invite make thirteen, and only the ten newest
        // survive: the invite, then text 12 down to text 4, with texts 1 to 3 dropped.
        for (int i = 1; i <= 12; i++) {
            db.addNotificationItem(new Notification("text " + i, "url_rate", "2026-12-" + i));
        }
        db.addNotificationItem(new Notification("invite", "url_inviteApp", "com.example.soups", "2026-12-13"));
        ArrayList<Notification> stored = new SQLiteAdapter(app).getNotifications();
        assertEquals(10, stored.size());
        Notification newest = stored.get(0);
        assertEquals("invite|url_inviteApp|com.example.soups|2026-12-13", newest.getNotificationTxt() + "|"
                + newest.getNotificationType() + "|" + newest.getPackegId() + "|" + newest.getNotificationDate());
        assertEquals("text 12", stored.get(1).getNotificationTxt());
        // A notification built without a package id reads back with an empty one.
        assertEquals("", stored.get(1).getPackegId());
        assertEquals("text 4", stored.get(9).getNotificationTxt());
    }
}
