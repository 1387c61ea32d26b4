/*
 * Fills one list row per color entry by tinting the row's inner layout background with that color
 * and labelling it with the color's name. Each new row is inflated from the layout id given to the
 * constructor, and views passed back in as convertView are reused instead of inflated again.
 */
package com.bravotix.rice.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotix.rice.Entities.Color;
import com.bravotix.rice.R;

import java.util.List;

public class ColorListAdapter extends ArrayAdapter<Color> {

    /**
     * Layout id inflated for each new row; `getView` requires it to contain `colorTitle` and
     * `colorLayout`.
     */
    int resource;
    Context context;

    //Constructor
    public ColorListAdapter(Context context, int resource, List<Color> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated with no parent, so the layout params of the row's XML root are not applied
            // here.
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);

        }

        Color color = getItem(position);

        // A null item returns the reused view unchanged, so it still shows whatever row it last
        // held.
        if (color != null) {
            TextView colorTitle = convertView.findViewById(R.id.colorTitle);
            LinearLayout innerLayout = convertView.findViewById(R.id.colorLayout);
            // `mutate()` gives this row its own drawable state, so tinting one row does not
            // recolor others sharing the same background. The cast requires the background to be a
            // `GradientDrawable`, or it throws `ClassCastException`.
            GradientDrawable gradientDrawable_bg = (GradientDrawable) innerLayout.getBackground().mutate();

            // API 21 and up use the `ColorStateList` overloads and older versions the int
            // overloads; both give the same solid fill and a 4-pixel border.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gradientDrawable_bg.setStroke(4, ColorStateList.valueOf(convertView.getResources().getColor(color.getColorResource())));
                gradientDrawable_bg.setColor(ColorStateList.valueOf(convertView.getResources().getColor(color.getColorResource())));

            } else {
                gradientDrawable_bg.setStroke(4, convertView.getResources().getColor(color.getColorResource()));
                gradientDrawable_bg.setColor(convertView.getResources().getColor(color.getColorResource()));
            }

            colorTitle.setText(color.getColorName());

        }
        return convertView;
    }
}
