/*
 * Drives the notifications screen with rows written straight into the local database. An empty
 * table shows the placeholder, and stored rows are listed newest first. The "ourApps" row opens
 * the apps screen directly, and every other type opens a confirm dialog whose yes button copies
 * text, opens a store or web page, or sets the rating flag. The helpers build on each other: add
 * stores a row before start, row builds the adapter view for a position, tap clicks that view and
 * returns the newest dialog, and text reads a label from a row.
 */
package com.bravotix.rice;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotix.rice.Activities.NotificationsActivity;
import com.bravotix.rice.Activities.OurAppsActivity;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppCase {

    /**
     * Goes through a new SQLiteAdapter on the application context, the same data the screen lists
     * when it starts.
     */
    private void add(String text, String type, String packegId, String date) {
        new SQLiteAdapter(app).addNotificationItem(new Notification(text, type, packegId, date));
    }

    /**
     * Passes no recycled view, so each call builds a fresh row from the adapter instead of reading
     * a laid-out child of the list.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i and returns the confirm dialog it opens. */
    private static Dialog tap(ListView list, int i) {
        // The position is also passed as the row id; the screen's click handling is then read back
        // through the newest dialog.
        list.performItemClick(row(list, i), i, i);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutNotificationsThePlaceholderShows() {
        NotificationsActivity screen = start(NotificationsActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_notification).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_notifications).getVisibility());
    }

    @Test
    public void rowsShowNewestFirstAndOurAppsOpensTheAppsScreen() {
        // The later row has both the later insertion and the later date, so the assertions only
        // show that it is listed at position 0.
        add("older", "ourApps", "", "2024-01-01");
        add("newer", "text", "", "2024-02-01");
        NotificationsActivity screen = start(NotificationsActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.no_notification).getVisibility());
        ListView list = screen.findViewById(R.id.list_notifications);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer", text(row(list, 0), R.id.notification_txt));
        assertEquals("2024-02-01", text(row(list, 0), R.id.notification_date));
        assertEquals("older", text(row(list, 1), R.id.notification_txt));

        // Position 1 is the "ourApps" row after the reversal; it starts the apps screen with no
        // dialog in between.
        list.performItemClick(row(list, 1), 1, 1);
        Intent next = nextStarted();
        assertEquals(OurAppsActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTypeAsksItsQuestionAndActsOnYes() {
        // The rows list in reverse: position 0 is "rate", then "update", "invite", "fb" and "copy
        // me", which is the order titles and opened follow.
        add("copy me", "other", "", "d1");
        add("fb", "url_fb", "", "d2");
        add("invite", "url_inviteApp", "com.example.other", "d3");
        add("update", "url_update", "", "d4");
        add("rate", "url_rate", "", "d5");
        NotificationsActivity screen = start(NotificationsActivity.class);
        ListView list = screen.findViewById(R.id.list_notifications);
        String[] titles = {screen.getString(R.string.LBL_NOTIFICATION_TITLE_1),
                screen.getString(R.string.LBL_NOTIFICATION_TITLE_2),
                screen.getString(R.string.LBL_NOTIFICATION_TITLE_3),
                screen.getString(R.string.LBL_NOTIFICATION_TITLE_4),
                screen.getString(R.string.LBL_NOTIFICATION_TITLE_6)};
        // The invite row opens the package stored with it; null marks the copy row, whose yes
        // starts nothing.
        String[] opened = {"market://details?id=com.bravotix.rice",
                "market://details?id=com.bravotix.rice",
                "market://details?id=com.example.other",
                screen.getString(R.string.facebook_url), null};
        for (int i = 0; i < titles.length; i++) {
            Dialog dialog = tap(list, i);
            assertTrue(dialog.isShowing());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.confirm_txt)).getText().toString());
            dialog.findViewById(R.id.btn_yes).performClick();
            assertFalse(dialog.isShowing());
            Intent next = nextStarted();
            if (opened[i] == null) {
                assertNull(next);
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(Uri.parse(opened[i]), next.getData());
            }
        }
        // After yes on every row, showRating is true, the clipboard holds the copy row's text and
        // the latest toast confirms the copy.
        assertTrue(prefs.getBoolean("showRating", false));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.succsfulyTextCopied), ShadowToast.getTextOfLatestToast());

        // Without a store app the store pages open on the web.
        withoutStoreApp();
        for (int i = 0; i < 3; i++) {
            tap(list, i).findViewById(R.id.btn_yes).performClick();
            assertEquals(opened[i].replace("market://", "https://play.google.com/store/apps/"), nextStarted().getDataString());
        }

        // No only closes the dialog.
        Dialog dialog = tap(list, 0);
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }
}
