/*
 * Unlike the library, which shifts the content view aside to show a menu lying under it, inject()
 * here moves the activity's first content child into a new FrameLayout and lays the menu over it,
 * 280 dp wide on the chosen side; the menu's visibility alone is the open state.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the sliding menu library, which is not served here. inject()
 * places the menu layout beside the activity's content, on the given side; opening and closing
 * show and hide it without animation and tell the drag-state listeners. The saved state is not
 * kept: the menu starts as withMenuOpened says.
 */
public class SlidingRootNavBuilder {

    private static final int MENU_WIDTH_DP = 280;

    private final Activity activity;
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private boolean menuOpened;
    private SlideGravity gravity = SlideGravity.LEFT;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    public SlidingRootNavBuilder withSavedState(Bundle savedState) {
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        this.menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);

        FrameLayout root = new FrameLayout(activity);
        root.addView(content);
        final View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, root, false);
        int width = (int) (MENU_WIDTH_DP * activity.getResources().getDisplayMetrics().density);
        root.addView(menu, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                gravity == SlideGravity.RIGHT ? Gravity.RIGHT : Gravity.LEFT));
        menu.setVisibility(menuOpened ? View.VISIBLE : View.GONE);
        contentParent.addView(root);

        return new SlidingRootNav() {
            @Override
            public boolean isMenuOpened() {
                return menu.getVisibility() == View.VISIBLE;
            }

            @Override
            public void openMenu() {
                move(true);
            }

            @Override
            public void closeMenu() {
                move(false);
            }

            private void move(boolean open) {
                if (isMenuOpened() == open) {
                    return;
                }
                for (DragStateListener listener : dragStateListeners) {
                    listener.onDragStart();
                }
                menu.setVisibility(open ? View.VISIBLE : View.GONE);
                for (DragStateListener listener : dragStateListeners) {
                    listener.onDragEnd(open);
                }
            }
        };
    }
}
