package com.bravotix.rice.Adapters.DrawerAdapter;

import android.view.View;

/**
 * One row of the side menu. The adapter marks the chosen row checked before binding it.
 */
public abstract class DrawerItem {

    protected boolean isChecked;

    public abstract void bindView(View row);

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
