/*
 * Shows goods as tiles, each with its first image and a title, and reports taps by position.
 * replaceData swaps the list and refreshes the RecyclerView. GoodsViewHolder looks up each tile's
 * views once, onBindViewHolder fills them and wires the tile to the listener from
 * setOnItemClickListener. getGifts exposes the live list so the fragment can map a tapped position
 * to a gift id.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.R;
import com.kj.box.bean.BoxGiftData;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BoxGiftData> gifts = new ArrayList<>();
    private Context context;
    private
    IntResultCallback itemClickListener;

    public void setOnItemClickListener(IntResultCallback listener) {
        this.itemClickListener = listener;
    }

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_room_goodsdetail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        BoxGiftData data = gifts.get(position);
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // Only the first image is shown; a gift with an empty image list throws here.
        ImageLoader.loadRoundedCorners(data.getImages().get(0), viewHolder.icon, 8.0F);
        viewHolder.title.setText(data.getTitle());

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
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
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Clears first so the adapter holds exactly the given list, then notifies once more after
     * adding.
     */
    public void replaceData(List<BoxGiftData> list) {
        clearData();
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    public List<BoxGiftData> getGifts() {
        return gifts;
    }

    /**
     * The null branch only creates a new list, without a refresh. Otherwise the list is emptied in
     * place, which also empties any list obtained earlier from getGifts.
     */
    public void clearData() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        } else {
            gifts.clear();
            notifyDataSetChanged();
        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        ImageView icon;
        TextView title;

        public GoodsViewHolder(View itemView) {

            super(itemView);
            layout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title_name);
        }
    }
}
