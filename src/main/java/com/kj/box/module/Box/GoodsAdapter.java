/*
 * RecyclerView adapter for the box goods list. It keeps its own list of goods, filled by setGoods
 * and emptied by clearGoods. Each row shows the subtitle, the title, a formatted price and a
 * horizontal strip of images. Taps on the row or on any of its images report the row position to
 * one IntResultCallback, which BoxFragment uses to open that goods' detail page.
 */
package com.kj.box.module.Box;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.BoxGoods;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts non-null, and the methods shown only clear it or add to it. setGoods copies the
     * caller's items in, so later changes to the caller's list do not show here.
     */
    private List<BoxGoods> goods = new ArrayList<>();

    private IntResultCallback itemClickListener;

    public void setItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_list, parent, false));
    }


    /**
     * A new BoxImageAdapter and layout manager are made on every bind, so a recycled row drops its
     * previous image strip. The captured position stays valid because each list change triggers
     * notifyDataSetChanged, which rebinds every row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Resources come from the application instance rather than from the stored context.
        Resources res = GloabApp.getInstance().getResources();
        BoxGoods info = goods.get(position);
        GoodsViewHolder vh = (GoodsViewHolder) holder;
        vh.brandText.setText(info.getSub_title());
        vh.titleText.setText(info.getTitle());
        // The price text is the box_item_price2 format string filled with the pay amount.
        vh.priceText.setText(String.format(res.getString(R.string.box_item_price2),
                info.getPay_amount()));
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onSelected(position);
                }
            }
        });
        vh.imageAdapter = new BoxImageAdapter(context);
        vh.layoutManager = new WrapContentLinearLayoutManager(context);
        vh.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vh.iconList.setLayoutManager(vh.layoutManager);
        vh.iconList.setAdapter(vh.imageAdapter);

        //添加图片点击
        vh.imageAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onSelected(position);
                }
            }
        });

        vh.imageAdapter.setImages(info.getImages());
    }



    /**
     * The base implementation forwards to the two-argument overload, so payload updates rebind the
     * whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
    @Override
    public int getItemCount() {
        return goods==null?0:goods.size();
    }

    /**
     * Clears, with a notify, then adds and notifies again, and infos must not be null. Calling it
     * with three items after five leaves three rows.
     */
    public void setGoods(List<BoxGoods> infos) {
        clearGoods();
        goods.addAll(infos);
        notifyDataSetChanged();
    }

    public List<BoxGoods> getGoods(){
        return goods;
    }

    /**
     * A null list is only recreated, with no notify. Otherwise the list is emptied and the view
     * told to redraw.
     */
    public void clearGoods() {
        if (goods == null) goods = new ArrayList<>();
        else {
            goods.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's views once per inflated row. The image adapter and layout manager fields
     * are replaced on each bind.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView iconList;

        TextView titleText;
        TextView brandText;
        TextView priceText;
        RelativeLayout playLayout;
        RelativeLayout itemLayout;
        BoxImageAdapter imageAdapter;
        WrapContentLinearLayoutManager layoutManager;
        public GoodsViewHolder(View itemView) {
            super(itemView);

            iconList = itemView.findViewById(R.id.item_icon_list);
            titleText = itemView.findViewById(R.id.item_title_name);
            brandText = itemView.findViewById(R.id.item_title_brand);
            priceText = itemView.findViewById(R.id.item_price);

            playLayout = itemView.findViewById(R.id.item_play_laout);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
        
    }
}
