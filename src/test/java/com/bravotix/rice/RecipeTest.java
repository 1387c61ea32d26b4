package com.bravotix.rice;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.bravotix.rice.Activities.DisplayRecipeActivity;
import com.bravotix.rice.DB.SQLiteAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the package check the screen reads an emptied table and gets an empty recipe, which it
 * can show only with the stored "stolen" flag (it loads the directions unchanged then).
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeTest extends AppCase {

    private DisplayRecipeActivity screen;

    @Before
    public void openRecipe() {
        prefs.edit().putBoolean("ACTION_IS_STOLEN", true).commit();
        Intent intent = new Intent(app, DisplayRecipeActivity.class).putExtra("meal_info", recipe(5, "Rice", 0));
        screen = start(DisplayRecipeActivity.class, intent);
    }

    @Test
    public void opensAndTheSeekBarZoomsTheText() {
        assertFalse(screen.isFinishing());
        WebView directions = screen.findViewById(R.id.directions_txt);
        assertEquals("text/html; charset=UTF-8", shadowOf(directions).getLastLoadData().mimeType);
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(40);
        assertEquals(80, directions.getSettings().getTextZoom());
    }

    @Test
    public void theHeartTogglesTheStoredFavourite() throws Exception {
        Field field = DisplayRecipeActivity.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        SQLiteAdapter db = (SQLiteAdapter) field.get(screen);
        // The empty recipe the screen shows has id 0; give it a row after the check has run.
        db.getWritableDatabase().execSQL("insert into tbl_new_recipes (id, recipe_name, image_preview, directions, Is_Fav)"
                + " values (?,?,?,?,?)", new Object[]{0, "Rice", 1, "<p>Boil</p>", 0});

        screen.findViewById(R.id.isFav).performClick();
        assertEquals(1, isFav(db));
        screen.findViewById(R.id.isFav).performClick();
        assertEquals(0, isFav(db));
    }

    private static int isFav(SQLiteAdapter db) {
        try (Cursor cursor = db.getReadableDatabase().rawQuery("select Is_Fav from tbl_new_recipes where id = 0", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
