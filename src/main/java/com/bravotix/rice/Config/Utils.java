/*
 * Wraps a Context to read display metrics; widthPixels reflects the display's current orientation.
 */
package com.bravotix.rice.Config;

import android.content.Context;

public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * The screen width in pixels.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
