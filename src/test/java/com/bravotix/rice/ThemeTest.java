/*
 * Checks AppConst's look-and-feel helpers on plain views and activities. The saved AppColor name
 * picks the theme and the colours painted on views, and the language preference picks the font and
 * the locale. updateApp opens the store page for a given package.
 */
package com.bravotix.rice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotix.rice.Config.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest extends AppCase {

    private int color(int res) {
        return app.getResources().getColor(res);
    }

    /** The colour ChangeComponentColor paints for the saved name, or null for no saved name. */
    private int painted(String saved, int type) {
        // Null removes the key, so the no-name fallback is tested rather than an empty name;
        // commit() writes the value before ChangeComponentColor reads it.
        if (saved == null) {
            prefs.edit().remove("AppColor").commit();
        } else {
            prefs.edit().putString("AppColor", saved).commit();
        }
        View view = new View(app);
        AppConst.ChangeComponentColor(prefs, view, type);
        // The background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void savedColourThemesTheScreen() {
        prefs.edit().putString("AppColor", "Teal").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals("Teal", AppConst.ChangeThemeColor(prefs, activity));
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // With resolveRefs true the colour reference is followed, so data holds the ARGB value
        // itself: Teal 500 for primary and Teal 300 for accent.
        assertEquals(color(R.color.md_Teal_500), primary.data);
        activity.getTheme().resolveAttribute(R.attr.colorAccent, primary, true);
        assertEquals(color(R.color.md_Teal_300), primary.data);
    }

    @Test
    public void firstMatchingNameWins() {
        // BlueGrey, LightBlue and Grey each contain a shorter colour name, yet each must get its
        // own shade. The shade follows the type: 500 for primary, 700 for dark and 300 for accent.
        assertEquals(color(R.color.md_BlueGrey_500), painted("BlueGrey", AppConst.TYPE_PRIMARY_COLOR));
        assertEquals(color(R.color.md_LightBlue_700), painted("LightBlue", AppConst.TYPE_PRIMARY_DARK_COLOR));
        assertEquals(color(R.color.md_Grey_300), painted("Grey", AppConst.TYPE_ACCENT_COLOR));
        assertEquals(color(R.color.md_Blue_500), painted("Blue", AppConst.TYPE_PRIMARY_COLOR));
        // An unknown name such as Basic and no saved name at all both fall back to the app's own
        // primary colours.
        assertEquals(color(R.color.colorPrimary), painted("Basic", AppConst.TYPE_PRIMARY_COLOR));
        assertEquals(color(R.color.colorPrimary), painted(null, AppConst.TYPE_PRIMARY_COLOR));
        assertEquals(color(R.color.colorPrimaryDark), painted(null, AppConst.TYPE_PRIMARY_DARK_COLOR));

        TextView text = new TextView(app);
        prefs.edit().putString("AppColor", "LightBlue").commit();
        AppConst.ChangeComponentTextColor(prefs, text);
        assertEquals(color(R.color.md_LightBlue_500), text.getCurrentTextColor());
    }

    private String fontOf(TextView view) {
        // Robolectric's typeface shadow keeps the asset path the font was made from, and that path
        // tells the faces apart.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void fontsFollowTheLanguage() {
        LinearLayout root = new LinearLayout(app);
        TextView text = new TextView(app);
        Button button = new Button(app);
        root.addView(text);
        root.addView(button);

        // With no language saved, applyFont reaches both children, the Button too, and gives each
        // of them the regular face.
        AppConst.applyFont(app, root);
        assertTrue(fontOf(text).endsWith("fonts/a-jannat-lt.ttf"));
        assertTrue(fontOf(button).endsWith("fonts/a-jannat-lt.ttf"));
        assertNotSame(Typeface.DEFAULT, text.getTypeface());

        // Once ENGLISH is saved, applyFont gives the bold face, while applyFontArabic and
        // applyFontEng with false both put the regular face back.
        prefs.edit().putString("language", "ENGLISH").commit();
        assertFalse(AppConst.IsArabicLanguage(app));
        AppConst.applyFont(app, root);
        assertTrue(fontOf(text).endsWith("fonts/a-jannat-lt-bold.ttf"));
        AppConst.applyFontArabic(app, text);
        assertTrue(fontOf(text).endsWith("fonts/a-jannat-lt.ttf"));
        AppConst.applyFontEng(false, app, text);
        assertTrue(fontOf(text).endsWith("fonts/a-jannat-lt.ttf"));
    }

    @Test
    public void languageDefaultsToArabic() {
        // With no language saved the locale becomes ar; the lower-case arabic counts as Arabic,
        // and ENGLISH gives en.
        AppConst.setUpLanguage(app);
        assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
        prefs.edit().putString("language", "arabic").commit();
        assertTrue(AppConst.IsArabicLanguage(app));
        prefs.edit().putString("language", "ENGLISH").commit();
        AppConst.setUpLanguage(app);
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void updateAppOpensTheStorePage() {
        // updateApp is given a set-up activity, and the package name becomes the id of a market:
        // URI that is viewed with ACTION_VIEW.
        AppConst.updateApp(Robolectric.buildActivity(Activity.class).setup().get(), "com.example.soups");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.soups", store.getDataString());
    }
}
