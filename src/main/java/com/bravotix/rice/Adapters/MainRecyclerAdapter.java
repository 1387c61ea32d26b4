/*
 * Binds a list of recipes to card rows, each showing a name, an image read from the app's assets
 * and a heart icon for the favorite flag. Tapping the heart flips the recipe's in-memory flag,
 * recolors and animates the icon, and writes the new flag to the database through `SQLiteAdapter`.
 * Tapping anywhere else on the row goes from the holder's `onClick` to `setSelected`, which passes
 * the position to whatever listener `setListener` stored.
 */
package com.bravotix.rice.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bravotix.rice.DB.SQLiteAdapter;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Interfaces.OnItemSelectedListener;
import com.bravotix.rice.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.CustomViewHolder> {

    private List<FoodRecipe> categoryItemList;
    private Context mContext;
    /**
     * Null until `setListener` is called; row taps are ignored until then.
     */
    private OnItemSelectedListener listener;

    public MainRecyclerAdapter(Context context, List<FoodRecipe> categoryItemList) {
        this.categoryItemList = categoryItemList;
        this.mContext = context;
    }

    @Override
    public MainRecyclerAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_meal_row, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        // The holder keeps this back-reference so that its row click can reach `setSelected`.
        viewHolder.adapter = MainRecyclerAdapter.this;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        // A missing image file under assets/img is only printed and leaves the row without an
        // image; the rest of the row is still set.
        try {

            final FoodRecipe categoryItem = categoryItemList.get(i);

            //Setting text
            customViewHolder.meal_name.setText(categoryItem.getName());

            //Setting image
            // load image from assets using file name
            Drawable d = null;
            try {
                // The path is relative to the assets root, e.g. `getImagePreview()` of "rice.jpg"
                // opens "img/rice.jpg". If opening fails, `d` stays null.
                InputStream istr = mContext.getAssets().open("img/" + categoryItem.getImagePreview());
                d = Drawable.createFromStream(istr, null);
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even when `d` is null, which clears any image left over from the recycled row.
            customViewHolder.meal_img.setImageDrawable(d);

            // A value of 1 means favorite and gives an opaque red heart; any other value gives
            // white. The color is set on every bind because holders are reused for other items.
            if (categoryItem.getIsFav() == 1) {
                customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
            } else {
                customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));
            }

            // A new listener is attached on every bind and captures this item. A recycled holder
            // therefore always acts on the item it was bound to most recently.
            customViewHolder.isFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(mContext);

                    // The toggle decision reads the in-memory flag, not the database. The flag and
                    // the stored value are always changed together in the same branch.
                    if (categoryItem.getIsFav() == 0) {

                        YoYo.with(Techniques.Pulse)
                                .duration(1000)
                                .playOn(customViewHolder.isFav);
                        customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                        // Updating the list item keeps a later rebind of this row showing the new
                        // color without reloading from the database.
                        categoryItem.setIsFav(1);

                        mySQLiteAdapter.Update_Fav_meal(categoryItem.getId(), 1);

                    } else {

                        YoYo.with(Techniques.Swing)
                                .duration(1000)
                                .playOn(customViewHolder.isFav);

                        categoryItem.setIsFav(0);
                        customViewHolder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));

                        mySQLiteAdapter.Update_Fav_meal(categoryItem.getId(), 0);
                    }


                }
            });

        } catch (Exception e) {
            // Any other failure during binding, such as an index outside the list, is only
            // printed. The row may then be left partly set.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return (null != categoryItemList ? categoryItemList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView meal_img;
        protected TextView meal_name;
        protected CardView category_component;
        protected ImageView isFav;
        private MainRecyclerAdapter adapter;

        public CustomViewHolder(View view) {
            super(view);
            this.category_component = view.findViewById(R.id.category_component);
            this.meal_img = view.findViewById(R.id.meal_img);
            this.isFav = view.findViewById(R.id.isFav);
            this.meal_name = view.findViewById(R.id.meal_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // `getAdapterPosition()` can be `RecyclerView.NO_POSITION` (-1) while an item is being
            // removed or laid out; that value is passed on unchanged.
            adapter.setSelected(getAdapterPosition());
        }

    }

    /**
     * Only forwards the position to the listener; no selection state is kept in the adapter.
     */
    public void setSelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
