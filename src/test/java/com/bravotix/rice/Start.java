package com.bravotix.rice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravotix.rice.Activities.MainActivity;
import com.bravotix.rice.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: opens the app as a person does (the splash, Allow on the storage
 * permission, the home screen, the menu button) and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        shadowOf(splash.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next;
        while ((next = shadow.getNextStartedActivity()) == null
                || next.getComponent() == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.btn_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + ((TextView) main.findViewById(R.id.Title)).getText());
        print("Recipes", (RecyclerView) main.findViewById(R.id.recyclerview), R.id.meal_name, R.id.meal_name);
        print("Menu", (RecyclerView) main.findViewById(R.id.list), R.id.title, R.id.count);
    }

    /** Binds each row through the list's own adapter and prints two of its texts. */
    private static void print(String name, RecyclerView list, int first, int second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println(name + ": " + adapter.getItemCount() + " rows");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            CharSequence a = ((TextView) holder.itemView.findViewById(first)).getText();
            CharSequence b = ((TextView) holder.itemView.findViewById(second)).getText();
            System.out.println("  " + a + (first == second ? "" : "  " + b));
        }
    }
}
