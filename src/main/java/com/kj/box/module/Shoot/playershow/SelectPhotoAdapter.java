/*
 * Holds the photo paths shown in the send page's grid, where an entry with an empty path stands
 * for the add-photo tile. resetToAddButton leaves only that tile. addPhotos appends picked paths
 * and keeps one tile at the end while there are fewer than nine entries. getSelectedPhotos returns
 * the paths without the tile. Clicks go to OnPhotoClickListener: the tile calls onAddPhotoClick,
 * and a photo calls onPhotoClick with its position.
 */
package com.kj.box.module.Shoot.playershow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kj.box.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片
 *
 */
public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private ArrayList<String> photos;

    private OnPhotoClickListener listener;

    public SelectPhotoAdapter(Context context, OnPhotoClickListener listener) {
        this.context = context;
        this.listener = listener;

        photos = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selelct_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Position is read from the holder rather than the parameter, and the click handler reads
        // it again at click time, so it reports the row's current index.
        final String path = photos.get(holder.getAdapterPosition());

        if (path.isEmpty()) {
            viewHolder.image.setImageResource(R.drawable.send_playershow_add_photo);
        } else {
            Glide.with(context).load(path).into(viewHolder.image);
        }

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path.isEmpty()) {
                    listener.onAddPhotoClick();
                } else {
                    listener.onPhotoClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface OnPhotoClickListener {
        void onAddPhotoClick();

        void onPhotoClick(int position);
    }

    public void clearPhotos() {
        photos.clear();
        notifyDataSetChanged();
    }

    public void resetToAddButton() {
        photos.clear();
        photos.add("");
        notifyDataSetChanged();
    }

    /**
     * Drops the trailing entry before appending, then adds a tile back if there are under nine
     * entries. Example: [a, b, tile] plus [c] gives [a, b, c, tile]; eight photos plus one give
     * nine photos and no tile.
     */
    public void addPhotos(List<String> photos) {
        if (this.photos.size() != 0){
            this.photos.remove(this.photos.size() - 1);
        }
        this.photos.addAll(photos);
        if (this.photos.size() < 9){
            this.photos.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list, so later adapter changes don't alter it. Since the tile is only ever
     * appended last, each photo's index here matches its adapter position.
     */
    public ArrayList<String> getSelectedPhotos() {
        ArrayList<String> selectedPhotos = new ArrayList<>();
        for (String path : photos) {
            if (!path.isEmpty()) {
                selectedPhotos.add(path);
            }
        }
        return selectedPhotos;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.select_photo_item);
        }
    }
}
