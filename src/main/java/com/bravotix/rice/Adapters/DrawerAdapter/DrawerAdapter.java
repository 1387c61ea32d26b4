/*
 * Backs the side menu's RecyclerView, where each row inflates item_drawer_option and the
 * DrawerItem at that position draws itself into it. A tap on a ViewHolder calls setSelected with
 * that row's adapter position. setSelected checks that item and unchecks the rest, rebinds every
 * row, then reports the position to the listener if one is set. The items field keeps the list
 * passed in, not a copy, so the caller's list and the adapter share the same items.
 */
package com.bravotix.rice.Adapters.DrawerAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravotix.rice.R;

import java.util.List;

/**
 * The side menu's list. A tap marks that row as the chosen one and tells the listener its
 * position.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private List<DrawerItem> items;
    private LayoutInflater inflater;
    private OnItemSelectedListener listener;

    public DrawerAdapter(Activity activity, List<DrawerItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_drawer_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        items.get(position).bindView(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Afterwards at most one item is checked; a position outside 0..size-1 leaves every item
     * unchecked but is still reported to the listener. notifyDataSetChanged rebinds all rows, so
     * the row chosen before loses its selected tints.
     */
    public void setSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
            // updating; setSelected then unchecks every row.
            setSelected(getAdapterPosition());
        }
    }

    /**
     * Adds no methods; onItemSelected(int) comes from the parent interface.
     */
    public interface OnItemSelectedListener extends com.bravotix.rice.Interfaces.OnItemSelectedListener {
    }
}
