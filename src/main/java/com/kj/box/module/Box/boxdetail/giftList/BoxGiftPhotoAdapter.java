/*
 * Shows a goods item's photo URLs as a list of images loaded with Glide; the detail activity hands
 * it the image list once the details arrive.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kj.box.GloabApp;
import com.kj.box.R;

import java.util.ArrayList;
import java.util.List;

public class BoxGiftPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the URLs in display order; setPhotos replaces them in place.
     */
    private List<String> photoUrls = new ArrayList<>();

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BoxGiftPhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_detail, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = photoUrls.get(position);
        BoxGiftPhotoViewHolder viewHolder = (BoxGiftPhotoViewHolder) holder;
        // Glide is given the application context, so its requests follow the application's
        // lifecycle rather than a screen's.
        Glide.with(GloabApp.getInstance())
                .load(url)
                .into(viewHolder.photoView);

    }

    @Override public int getItemCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    /**
     * An empty list is ignored, so earlier photos stay; otherwise the list is replaced and the
     * whole view is redrawn.
     */
    public void setPhotos(List<String> photos) {
        if (photos.size() > 0) {
            photoUrls.clear();
            photoUrls.addAll(photos);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the single image view of a photo row.
     */
    static class BoxGiftPhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;

        public BoxGiftPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.box_icon);
        }
    }
}
