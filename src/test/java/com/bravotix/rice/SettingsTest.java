/*
 * Checks the settings screen end to end. The first test picks the twelfth colour from the
 * 15-colour dialog, unchecks notifications and saves; the screen then stores "Red", the md_Red_500
 * resource id and the unchecked flag, and relaunches the splash screen. It then starts
 * MainActivity to confirm that the saved colour reaches both the toolbar and the theme. The second
 * test seeds Teal and a false flag, checks that they show and save back unchanged, and covers the
 * side-menu guard, the rate button and the version label.
 */
package com.bravotix.rice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Activities.SettingActivity;
import com.bravotix.rice.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppCase {

    @Test
    public void pickedColourIsSavedAndColoursTheNextScreens() {
        SettingActivity screen = start(SettingActivity.class);
        CheckBox notifications = screen.findViewById(R.id.btn_enable_notificaiton);
        // The false default returns true, so the flag is already stored as true before any save.
        assertTrue(prefs.getBoolean("enable_notificaiton", false));
        assertTrue(notifications.isChecked());
        assertEquals(app.getString(R.string.LBL_COLOR_NAME_1),
                ((TextView) screen.findViewById(R.id.textView)).getText().toString());

        screen.findViewById(R.id.btn_colors_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView colours = dialog.findViewById(R.id.colors_list);
        ListAdapter adapter = colours.getAdapter();
        assertEquals(15, adapter.getCount());
        View[] rows = new View[15];
        for (int i = 0; i < 15; i++) {
            rows[i] = adapter.getView(i, null, colours);
            TextView row = rows[i].findViewById(R.id.colorTitle);
            // Row i is titled by the string resource looked up by name, e.g. i = 0 gives
            // LBL_COLOR_NAME_1.
            int name = app.getResources().getIdentifier("LBL_COLOR_NAME_" + (i + 1), "string", app.getPackageName());
            assertEquals(app.getString(name), row.getText().toString());
        }
        // Each row keeps its own colour.
        GradientDrawable first = (GradientDrawable) rows[0].findViewById(R.id.colorLayout).getBackground();
        // The first row's fill is colorPrimary, the colour shown before any pick.
        assertEquals(app.getResources().getColor(R.color.colorPrimary), first.getColor().getDefaultColor());
        // Picking position 11 closes the dialog and shows LBL_COLOR_NAME_12 on the screen.
        colours.performItemClick(adapter.getView(11, null, colours), 11, 11);
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.LBL_COLOR_NAME_12),
                ((TextView) screen.findViewById(R.id.textView)).getText().toString());

        notifications.performClick();
        screen.findViewById(R.id.btn_changeSetting).performClick();
        assertFalse(prefs.getBoolean("enable_notificaiton", true));
        assertEquals("Red", prefs.getString("AppColor", ""));
        // The saved value is the colour resource id, not an ARGB value; MainActivity resolves it
        // to md_Red_500.
        assertEquals(R.color.md_Red_500, prefs.getInt("VALUE_APP_COLOR_INT", 0));
        Intent relaunch = nextStarted();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch goes through the splash screen with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MainActivity main = start(MainActivity.class);
        int red = app.getResources().getColor(R.color.md_Red_500);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(red, ((ColorDrawable) toolbar.getBackground()).getColor());
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // With resolveRefs true, data holds the resolved colour value, so it can be compared with
        // red directly.
        assertEquals(red, primary.data);
    }

    @Test
    public void storedSettingsShowAndSaveBackWithRateAndVersion() {
        prefs.edit().putBoolean("enable_notificaiton", false).putString("AppColor", "Teal")
                .putInt("VALUE_APP_COLOR_INT", R.color.md_Teal_500).commit();
        SettingActivity screen = start(SettingActivity.class);
        assertFalse(((CheckBox) screen.findViewById(R.id.btn_enable_notificaiton)).isChecked());
        // Opening the screen leaves the stored false value as it is.
        assertFalse(prefs.getBoolean("enable_notificaiton", true));

        // While the side menu is open a tap on the colour row only closes the menu.
        screen.findViewById(R.id.btn_home).performClick();
        // The first tap only closes the side menu opened by btn_home, so a second tap is needed
        // for the dialog.
        screen.findViewById(R.id.btn_colors_list).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.btn_colors_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.dismiss();

        screen.findViewById(R.id.btn_changeSetting).performClick();
        assertFalse(prefs.getBoolean("enable_notificaiton", true));
        assertEquals("Teal", prefs.getString("AppColor", ""));
        assertEquals(R.color.md_Teal_500, prefs.getInt("VALUE_APP_COLOR_INT", 0));
        // Takes the splash relaunch, so the next nextStarted returns the rate intent.
        nextStarted();

        screen.findViewById(R.id.btn_rate).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.bravotix.rice", rate.getDataString());
        String version = ((TextView) screen.findViewById(R.id.txt_version)).getText().toString();
        // Only the end of the label is fixed: LBL_SETTINGS_2 followed by "1.0".
        assertTrue(version, version.endsWith(app.getString(R.string.LBL_SETTINGS_2) + "1.0"));
    }
}
