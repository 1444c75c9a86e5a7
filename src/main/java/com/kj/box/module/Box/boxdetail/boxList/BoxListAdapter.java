/*
 * Shows a grid of numbered box tiles, each with a price, and reports taps by position. replaceData
 * swaps the whole list and refreshes the RecyclerView. onCreateViewHolder inflates a tile, and
 * ItemViewHolder looks up its views once. onBindViewHolder fills the tile from the item at that
 * position and hooks its click to the listener set through setOnItemClickListener. getItems
 * exposes the live list so callers can check a tapped position against it.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.BoxListImageData;
import com.kj.box.util.UriActions;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class BoxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BoxListImageData> items = new ArrayList<>();
    private Context context;
    /**
     * Optional. While it is null, taps are ignored; once set, it receives the adapter position of
     * the tapped tile.
     */
    private IntResultCallback itemClickListener;

    public void setOnItemClickListener(IntResultCallback listener) {
        this.itemClickListener = listener;
    }

    public BoxListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_room_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        Resources res = GloabApp.getInstance().getResources();
        BoxListImageData data = items.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The title comes from the position, not from the item: the first tile shows
        // padTwoDigits(1), the ninth padTwoDigits(9).
        viewHolder.title.setText(UriActions.padTwoDigits(position + 1));
        // The box_item_price string resource is a format pattern that is filled with the item's
        // price.
        viewHolder.price.setText(String.format(res.getString(R.string.box_item_price), data.getPrice()));

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSelected(position);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        super.onBindViewHolder(holder, i, list);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clears first so the adapter ends up holding exactly the given list; a null list makes addAll
     * throw.
     */
    public void replaceData(List<BoxListImageData> list) {
        clearData();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<BoxListImageData> getItems() {
        return items;
    }

    /**
     * Empties the list in place, so any list obtained earlier from getItems becomes empty too.
     */
    public void clearData() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        ImageView icon;
        TextView title;
        TextView price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title_name);
            price = itemView.findViewById(R.id.item_price);
        }

    }
}
