/*
 * Reads and updates recipe and notification rows in a SQLite database that SQLiteAssetHelper
 * provides from the named asset file. Each data method calls open() to put a writable handle in
 * the shared database field, runs one statement, copies cursor rows into entity objects and calls
 * close() before returning, so no handle stays open between calls. Every column name in the query
 * strings comes from the two arrays filled in the constructor, and rows are read by cursor
 * position in the order of each SELECT list. The constructor may first empty the recipes table,
 * depending on a check of the app's package name.
 */
package com.bravotix.rice.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Entities.Notification;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class SQLiteAdapter extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "rice_recipes.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Holds the handle set by the most recent open(); close() closes whatever handle is held here.
     */
    private SQLiteDatabase database;
    Context context;
    private String tableRecipesName = "tbl_new_recipes";
    private String tableNotification = "tbl_notifications";
    /**
     * Filled in the constructor. Cursor columns are read by index, so reordering these arrays or a
     * SELECT list changes which column each setter receives.
     */
    private String[] tableNotificationColumns;
    private String[] tableRecipesColumns;

    public  SQLiteAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The segment between the first and second dot is taken: for "com.example.app" the dots
        // are at 3 and 11, so substring(4, 11) gives "example". With fewer than two dots the
        // second indexOf returns -1, substring throws, and the catch below skips the delete.
        String packegeName=context.getPackageName();
        try {
            // Clears the recipes table when the second package name segment does not match the expected one
            packegeName=  Base64.encodeToString(Base64.encodeToString(packegeName.substring(packegeName.indexOf(".")+1,packegeName.indexOf(".",packegeName.indexOf(".")+1)).getBytes("UTF-8"), Base64.DEFAULT).getBytes("UTF-8"),Base64.DEFAULT);
            // The segment is Base64-encoded, that text is encoded again, and the result is
            // compared with a fixed string using contains(), so the line break that Base64.DEFAULT
            // appends does not affect the match.
            if (!packegeName.contains("YUcxemRIVmthVzg9")){
                SQLiteDatabase   database =this.getWritableDatabase();
                // An empty where clause makes delete remove every row of the recipes table.
                database.delete(tableRecipesName,"",null);
            }
        } catch (Exception e) {
            // Any exception here, such as the substring failure above, is printed and the
            // constructor continues with normal setup.
            e.printStackTrace();
        }
        this.context=context;
        tableNotificationColumns = new String[]{
                "id", "notificationTxt", "notificationType", "packeg_id", "notification_date"
        };
        tableRecipesColumns = new String[]{
                "id", "recipe_name", "image_preview", "directions", "Is_Fav"

        };

    }

    public void open() throws SQLException {
        database = this.getWritableDatabase();
    }

    /**
     * Needs open() to have run first, because the database field is null until then.
     */
    public void close() {
        database.close();
    }


    /**
     * Returns a fresh FoodRecipe even when no row matches, leaving id 0, name and directions null
     * and isFav 0; if several rows matched, the last one read would win.
     */
    public FoodRecipe getSelectedMeal(long row_id) {

        open();
        FoodRecipe foodCategory = new FoodRecipe();
        String query = "SELECT " + tableRecipesColumns[0] +
                "," + tableRecipesColumns[1] + "," + tableRecipesColumns[2]+ "," + tableRecipesColumns[3]+ "," + tableRecipesColumns[4] +

                " from " + tableRecipesName +

                " where " + tableRecipesColumns[0] + " = " + row_id;

        Cursor cur = database.rawQuery(query, null);
        while (cur.moveToNext()) {
            foodCategory.setId(cur.getInt(0));
            foodCategory.setName(cur.getString(1));
            // image_preview is read as an integer and ".jpg" is appended, so a stored 42 becomes
            // "42.jpg".
            foodCategory.setImagePreview(cur.getInt(2)+".jpg");
            foodCategory.setDirections(cur.getString(3));
            foodCategory.setIsFav(cur.getInt(4));
        }
        cur.close();
        close();
        return foodCategory;
    }

    /**
     * Selects four columns ordered by image_preview; directions is left out, so it stays null on
     * every returned object.
     */
    public ArrayList<FoodRecipe> getAllCategory() {
        open();

        ArrayList<FoodRecipe> result = new ArrayList<FoodRecipe>();
        String query = "SELECT " + tableRecipesColumns[0] +
                "," + tableRecipesColumns[1] + "," + tableRecipesColumns[2]+ "," + tableRecipesColumns[4] +
                " from " + tableRecipesName +
                " order by " + tableRecipesColumns[2]  ;

        Cursor cur = database.rawQuery(query, null);
        while (cur.moveToNext()) {
            FoodRecipe foodCategory = new FoodRecipe();
            foodCategory.setId(cur.getInt(0));
            foodCategory.setName(cur.getString(1));
            foodCategory.setImagePreview(cur.getInt(2)+".jpg");
            // Is_Fav sits at cursor index 3 here, not 4, because directions is not in this SELECT
            // list.
            foodCategory.setIsFav(cur.getInt(3));
            result.add(foodCategory);
        }
        cur.close();
        close();

        return result;
    }


    /**
     * Both values are written into the SQL text: id 5 and IsFav 1 give "update tbl_new_recipes set
     * Is_Fav =1 where ID = 5"; SQLite matches ID to the id column because column names are
     * case-insensitive.
     */
    public void Update_Fav_meal(long id,int IsFav) {
        open();
        String query = "update " + tableRecipesName + " set Is_Fav" + " =" + IsFav + " where ID = " + id;
        database.execSQL(query);
        close();
    }

    public ArrayList<FoodRecipe> get_Searched_meal(String str) {
        ArrayList<FoodRecipe> result = new ArrayList<FoodRecipe>();
        open();
        String query = "SELECT " + tableRecipesColumns[0] +
                "," + tableRecipesColumns[1] + "," + tableRecipesColumns[2]+ "," + tableRecipesColumns[3] + "," + tableRecipesColumns[4] +
                " from " + tableRecipesName +
                " WHERE recipe_name like ? " + " ";

        // The search text is bound as an argument and wrapped in %, so "rice" matches any name
        // containing it; an empty string gives "%%", which matches every non-null name.
        Cursor cur = database.rawQuery(query, new String[]{"%" + str + "%"});
        while (cur.moveToNext()) {
            FoodRecipe foodCategory = new FoodRecipe();
            foodCategory.setId(cur.getInt(0));
            foodCategory.setName(cur.getString(1));
            foodCategory.setImagePreview(cur.getInt(2)+".jpg");
            foodCategory.setIsFav(cur.getInt(4));

            result.add(foodCategory);
        }
        cur.close();
        close();
        return result;
    }


    /**
     * Only rows whose Is_Fav equals exactly 1 are returned; any other non-zero value is not
     * counted as a favourite.
     */
    public ArrayList<FoodRecipe> get_Fav_meal() {
        ArrayList<FoodRecipe> result = new ArrayList<FoodRecipe>();
        open();
        String query = "SELECT " + tableRecipesColumns[0] +
                "," + tableRecipesColumns[1] + "," + tableRecipesColumns[2]+ "," + tableRecipesColumns[3] + "," + tableRecipesColumns[4] +
                " from " + tableRecipesName +
                " WHERE Is_Fav=1" ;
        Cursor cur = database.rawQuery(query, null);
        while (cur.moveToNext()) {
            FoodRecipe foodCategory = new FoodRecipe();
            foodCategory.setId(cur.getInt(0));
            foodCategory.setName(cur.getString(1));
            foodCategory.setImagePreview(cur.getInt(2)+".jpg");
            foodCategory.setIsFav(cur.getInt(4));
            result.add(foodCategory);
        }
        cur.close();
        close();
        return result;
    }


    public int getFavCount() {
        open();
        int resultCount = 0;
        String query = "SELECT count(*) as FavCount" +
                " from " + tableRecipesName +
                " where Is_Fav=1 ";

        // count(*) always yields a single row, so the loop runs once and returns 0 when there are
        // no favourites.
        Cursor cur = database.rawQuery(query, null);
        while (cur.moveToNext()) {
            resultCount = cur.getInt(0);
        }
        Log.e("count= ",""+resultCount);
        cur.close();
        close();
        return resultCount;
    }



    /**
     * Returns at most the 10 rows with the highest id, newest first; the id column is selected but
     * not copied into the objects.
     */
    public ArrayList<Notification> getNotifications() {
        open();

        ArrayList<Notification> result = new ArrayList<Notification>();
        String query = "SELECT " + tableNotificationColumns[0] +
                "," + tableNotificationColumns[1] + "," + tableNotificationColumns[2] +
                 "," + tableNotificationColumns[3] +
                 "," + tableNotificationColumns[4] +
                " from " + tableNotification +
                " order by " + tableNotificationColumns[0] + " DESC" + " limit 10";

        Cursor cur = database.rawQuery(query, null);
        while (cur.moveToNext()) {
            Notification notification = new Notification();
              notification.setNotificationTxt(cur.getString(1));
              notification.setNotificationType(cur.getString(2));
              notification.setPackegId(cur.getString(3));
              notification.setNotificationDate(cur.getString(4));

            result.add(notification);
        }
        cur.close();
        close();

        return result;
    }



    public void addNotificationItem(Notification notification) {

        open();
        // id is not in the insert list, so its value comes from the table definition.
        String query = "insert into " + " " + tableNotification + " (" +
                 tableNotificationColumns[1] + "," + tableNotificationColumns[2] + "," + tableNotificationColumns[3] + "," + tableNotificationColumns[4] + ") values (?,?,?,?)";

        // String.valueOf turns a null field into the text "null" rather than SQL NULL.
        database.execSQL(query, new Object[]{
                String.valueOf(notification.getNotificationTxt()),
                String.valueOf(notification.getNotificationType()),
                String.valueOf(notification.getPackegId()),
                String.valueOf(notification.getNotificationDate())
        });

        close();
    }


}
