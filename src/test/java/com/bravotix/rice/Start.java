/*
 * Walks the app through the splash, the permission grant, MainActivity and its menu button, then
 * prints the home title and each row of two lists. It has no assertions, so it fails only when a
 * step throws.
 */
package com.bravotix.rice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: opens the app as a person does (the splash, Allow on the storage
 * permission, the home screen, the menu button) and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppCase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The permission is granted on the application shadow as well, unlike in SplashTest, so
        // the app's own permission checks also pass.
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the last intent seen, and the wait goes on
        // until that intent targets MainActivity.
        waitUntil(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // MainActivity gets the splash's own intent, so it sees the extras the splash set.
        MainActivity main = start(MainActivity.class, next[0]);
        main.findViewById(R.id.btn_home).performClick();
        idle();

        System.out.println("Title: " + ((TextView) main.findViewById(R.id.Title)).getText());
        print("Recipes", (RecyclerView) main.findViewById(R.id.recyclerview), R.id.meal_name, R.id.meal_name);
        print("Menu", (RecyclerView) main.findViewById(R.id.list), R.id.title, R.id.count);
    }

    /** Binds each row through the list's own adapter and prints two of its texts. */
    private static void print(String name, RecyclerView list, int first, int second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println(name + ": " + adapter.getItemCount() + " rows");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each row, bypassing layout, so every row
            // prints, even rows that a laid-out list would not show.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            CharSequence a = ((TextView) holder.itemView.findViewById(first)).getText();
            CharSequence b = ((TextView) holder.itemView.findViewById(second)).getText();
            System.out.println("  " + a + (first == second ? "" : "  " + b));
        }
    }
}
