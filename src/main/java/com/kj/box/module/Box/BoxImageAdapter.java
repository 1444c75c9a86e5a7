/*
 * Shows a list of image URLs as a RecyclerView of image cells and passes taps to one shared click
 * listener. setImages replaces the whole list and refreshes every row. onCreateViewHolder inflates
 * a cell, ImageViewHolder finds its ImageView once, and onBindViewHolder loads the URL at that
 * position into it through ImageLoader.
 */
package com.kj.box.module.Box;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kj.box.R;
import com.kj.box.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BoxImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setImages is called.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public BoxImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_box_image, viewGroup, false);
        return new ImageViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String url = imageUrls.get(position);
        ImageViewHolder myHolder = (ImageViewHolder) holder;
        // Cells are recycled, so each bind must load the URL for the new position into the reused
        // view.
        ImageLoader.load(url, myHolder.imageView);
        // A new wrapper is attached on every bind. It reads itemClickListener only when the tap
        // happens, so a listener set after binding still gets taps. The listener receives the
        // clicked ImageView, not the position.
        myHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        // The base implementation ignores payloads and calls the two-argument onBindViewHolder, so
        // a partial update still rebinds the whole cell.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    /**
     * Copies the given URLs into the adapter's own list and calls notifyDataSetChanged, so every
     * visible row rebinds. For example, setting three URLs after five leaves getItemCount at 3.
     * images must not be null, because addAll throws NullPointerException on null.
     */
    public void setImages(List<String> images) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        } else {
            imageUrls.clear();
        }
        imageUrls.addAll(images);
        notifyDataSetChanged();
    }


    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Found once per holder and reused on every later bind of this cell.
            imageView = itemView.findViewById(R.id.mine_tab_mygoods_iv);
        }
    }
}
