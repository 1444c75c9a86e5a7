/*
 * Shows goods images as rounded photos in a list and opens a goods detail route when one is
 * tapped. The list grows only through addItems, which notifies just the new range. A tap checks
 * the item's open flag: any nonzero value navigates with the goods id passed as typeId, and zero
 * shows a short toast instead.
 */
package com.kj.box.module.mine.goodsExpress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpressPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only ever appended to; nothing here removes items.
     */
    private List<MyGoodsInfo> items = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        // Images load through the application context with a corner value of 8.
        ImageLoader.loadRoundedWithError(GloabApp.getInstance(), items.get(position).getImage(), photoViewHolder.photo, 8);
        // The listener captures the bind position, so on a tap it reads whatever item sits at that
        // index.
        photoViewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(items.get(position).getIs_open() != 0){
                    ARouter.getInstance().build("/goods/detail").withString("typeId", items.get(position).getGoods_id()).navigation();
                }else{
                    Toast.makeText(GloabApp.getInstance(),R.string.express_no_detail,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<MyGoodsInfo> items) {
        // New rows start at the old size: 3 existing photos plus 2 new ones notify positions 3 and
        // 4.
        int beforeSize = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(beforeSize, items.size());
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.item_express_photo_iv);
        }
    }
}
