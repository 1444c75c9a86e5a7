/*
 * Lists the gifts of a box, one row per gift showing its first image, title, subtitle and price,
 * and reports taps by position to a listener. The gift fragment fills it with setGifts and listens
 * through IntResultCallback. It reads getGifts to turn a tapped position into a gift id.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.BoxGiftData;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class BoxGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BoxGiftData> gifts = new ArrayList<>();
    /**
     * Receives the tapped row position; taps are dropped while it is null.
     */
    private IntResultCallback listener;

    public void setListener(IntResultCallback listener) {
        this.listener = listener;
    }

    public BoxGiftAdapter(Context c) {
        this.context = c;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoxGiftViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_gift_list, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Resources resources = GloabApp.getInstance().getResources();
        final BoxGiftData gift = gifts.get(position);
        BoxGiftViewHolder viewHolder = (BoxGiftViewHolder) holder;
        // Only the first image is loaded, so each gift needs at least one image URL here.
        ImageLoader.load(gift.getImages().get(0),viewHolder.iconView);
        viewHolder.titleView.setText(gift.getTitle());
        viewHolder.subtitleView.setText(gift.getSub_title());
        // The price is placed into the box_price_rmb string resource through String.format.
        viewHolder.priceView.setText(String.format(resources.getString(R.string.box_price_rmb), gift.getMall_price()));

        // The click reports the position captured when this row was bound, not one looked up at
        // click time.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSelected(position);
                }
            }
        });
    }

    /**
     * Ignores payloads; the base call binds the row in full.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                           int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }


    /**
     * Replaces the whole list: clearing already redraws once, then the new gifts are copied in and
     * the list redraws again.
     */
    public void setGifts(List<BoxGiftData> gifts) {
        clearGifts();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later changes to it.
     */
    public List<BoxGiftData> getGifts() {
        return gifts;
    }

    public void clearGifts() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        } else {
            gifts.clear();
            notifyDataSetChanged();
        }
    }



    /**
     * Holds the row views, including the layout that carries the click listener.
     */
    static class BoxGiftViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView priceView;
        RelativeLayout layout;

        public BoxGiftViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_icon);
            titleView = itemView.findViewById(R.id.item_title_name);
            subtitleView = itemView.findViewById(R.id.item_title_info);
            priceView = itemView.findViewById(R.id.item_price);
            layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
