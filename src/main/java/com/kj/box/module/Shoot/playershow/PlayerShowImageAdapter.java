/*
 * Shows one post's images as a grid of thumbnails and reports a tap with its index and the list of
 * full-size URLs. The photo count given at construction is returned as the view type for every
 * position, so all cells in one adapter use the same cell layout. Thumbnails load from each
 * image's small URL, while the preview list holds the normal URLs.
 */
package com.kj.box.module.Shoot.playershow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kj.box.R;
import com.kj.box.bean.PlayerShowImageEntity;
import com.kj.box.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerShowImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared against photoCount, which PlayerShowAdapter passes as the grid's column count.
     */
    public int TYPE_ONE_PHOTO = 0x1;
    public int TYPE_TWO_PHOTO = 0x2;
    public int TYPE_THREE_PHOTO = 0x3;

    private ArrayList<PlayerShowImageEntity> images;

    private OnImageClickListener listener;

    private Context context;

    private int photoCount;

    public PlayerShowImageAdapter(Context context, OnImageClickListener listener, int photoCount) {
        this.context = context;
        this.listener = listener;
        this.photoCount = photoCount;
        images = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs photoCount, not the viewType argument, though the two are always equal because
        // getItemViewType returns photoCount.
        LogUtil.debugWithDefaultTag("mType==" + photoCount);
        View view;
        // Counts of 1 and 2 both inflate the two-photo cell layout; any other count, including 3,
        // inflates the three-photo layout.
        if (viewType == TYPE_ONE_PHOTO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_show_list_photo_two, parent, false);
        } else if (viewType == TYPE_TWO_PHOTO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_show_list_photo_two, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_show_list_photo_three, parent, false);
        }
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        PlayerShowImageEntity entity = images.get(holder.getAdapterPosition());
        // Shows the error drawable if the small image fails to load; Glide.with(context) ties the
        // load to that context's lifecycle.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.img_error);
        Glide.with(context)
                .load(entity.getSmall())
                .apply(requestOptions)
                .into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position indexes into getImageUrls, which is built in the same order
                // as images, so the preview opens on the tapped photo.
                listener.onImageClick(holder.getAdapterPosition(), getImageUrls());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return photoCount;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Appends and redraws every cell; PlayerShowAdapter calls this once on a freshly made adapter.
     */
    public void addImages(List<PlayerShowImageEntity> list) {
        images.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<String> getImageUrls() {
        ArrayList<String> list = new ArrayList<>();
        for (PlayerShowImageEntity entity : images) {
            list.add(entity.getNormal());
        }
        return list;
    }

    public interface OnImageClickListener {
        void onImageClick(int index, ArrayList<String> photos);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.player_show_image);
        }
    }
}
