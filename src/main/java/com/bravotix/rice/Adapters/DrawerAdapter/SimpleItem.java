/*
 * A side-menu row whose bindView looks up the icon, title and count views in the recycled row and
 * fills them. It picks the selected tints when the adapter has checked the item and the plain
 * tints otherwise. Tints are set after construction through chained with… calls, each returning
 * the same item.
 */
package com.bravotix.rice.Adapters.DrawerAdapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotix.rice.R;

/**
 * A side-menu row with an icon, a title and a count, drawn in its tints, or in the selected tints
 * while it is the chosen row.
 */
public class SimpleItem extends DrawerItem {

    private Drawable icon;
    private String title;
    private String count;
    /**
     * All four tints stay 0 until a with… call sets them, and setTextColor(0) draws the title and
     * count fully transparent.
     */
    private int iconTint;
    private int textTint;
    private int selectedIconTint;
    private int selectedTextTint;

    public SimpleItem(Drawable icon, String title, String count) {
        this.icon = icon;
        this.title = title;
        this.count = count;
    }

    @Override
    public void bindView(View row) {
        ImageView iconView = row.findViewById(R.id.icon);
        TextView titleView = row.findViewById(R.id.title);
        TextView countView = row.findViewById(R.id.count);
        iconView.setImageDrawable(icon);
        // The row view may have shown another item before, so every view's tint is set on both
        // branches; skipping one would keep the previous item's color.
        iconView.setColorFilter(isChecked ? selectedIconTint : iconTint);
        titleView.setText(title);
        titleView.setTextColor(isChecked ? selectedTextTint : textTint);
        countView.setText(count);
        countView.setTextColor(isChecked ? selectedTextTint : textTint);
    }

    /**
     * Returns this so the setters chain onto the constructor, e.g. new SimpleItem(icon, title,
     * count).withIconTint(a).withTextTint(b).
     */
    public SimpleItem withIconTint(int iconTint) {
        this.iconTint = iconTint;
        return this;
    }

    public SimpleItem withTextTint(int textTint) {
        this.textTint = textTint;
        return this;
    }

    public SimpleItem withSelectedIconTint(int selectedIconTint) {
        this.selectedIconTint = selectedIconTint;
        return this;
    }

    public SimpleItem withSelectedTextTint(int selectedTextTint) {
        this.selectedTextTint = selectedTextTint;
        return this;
    }
}
