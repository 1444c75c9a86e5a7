/*
 * Binds a list of shipment records to rows that show the id, carrier, tracking code, send date,
 * status badge, a horizontal strip of goods photos and a collapsible address block. Rows are
 * appended in pages through appendItems and emptied through clearItems. The expanded state lives
 * on each GoodsExpressInfo, so a tap flips it and rebinds that row. The row's action button
 * depends on the status string: status "2" hands the position to the listener set by setListener,
 * while "3" and "5" open another screen through ARouter. markReceived turns a matching record into
 * status "3", so it rebinds with the finished look.
 */
package com.kj.box.module.mine.goodsExpress;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.GoodsExpressInfo;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GoodsExpressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty rather than null; clearItems swaps in a new list instead of emptying this one.
     */
    private List<GoodsExpressInfo> expressList = new ArrayList<>();
    /**
     * Receives the position when the button on a status "2" row is tapped; it may stay null, and
     * then the tap does nothing.
     */
    private IntResultCallback listener;


    public void setListener(IntResultCallback listener){
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new GoodsExpressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_goods_express, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Colors, drawables and format strings come from the application's resources rather than
        // from the row's context.
        Resources rs = GloabApp.getInstance().getResources();

        final GoodsExpressViewHolder expressHolder = (GoodsExpressViewHolder) holder;
        // Captured as final so the click listeners below act on this record.
        final GoodsExpressInfo info = expressList.get(position);

        expressHolder.numberText.setText(info.getId());

        // The carrier name is shown only when a tracking code exists; with no code, the name and
        // number fields both show the same placeholder string.
        if (!TextUtils.isEmpty(info.getExpress_code())) {
            expressHolder.expressNameText.setText(info.getExpressName());
        } else {
            expressHolder.expressNameText.setText(R.string.express_express_no);
        }

        if (!TextUtils.isEmpty(info.getExpress_code())) {
            expressHolder.expressNumberText.setText(info.getExpress_code());
        } else {
            expressHolder.expressNumberText.setText(R.string.express_express_no);
        }

        if (!TextUtils.isEmpty(info.getSendAtText())) {
            expressHolder.expressDateText.setText(info.getSendAtText());
        } else {
            expressHolder.expressDateText.setText(R.string.express_date_no);
        }


        expressHolder.statusText.setText(info.getStatusName());

        // A fresh layout manager and photo adapter are built on each bind, so a recycled row never
        // keeps another record's photos.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(GloabApp.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        expressHolder.photoList.setLayoutManager(layoutManager);
        ExpressPhotoAdapter photoAdapter = new ExpressPhotoAdapter();
        expressHolder.photoList.setAdapter(photoAdapter);
        photoAdapter.addItems(info.getGoodsList());

        // The templates take name then phone, and province, city, area then street address, in
        // that order.
        expressHolder.personText.setText(String.format(rs.getString(R.string.express_address_name), info.getName(), info.getPhone()));
        expressHolder.addressText.setText(String.format(rs.getString(R.string.express_address_info), info.getProvince(), info.getCity(), info.getArea(), info.getAddress()));

        // Expanded rows show the address block with the close icon and text; collapsed rows hide
        // it with GONE, so it takes no space.
        if (info.isOpen()) {
            expressHolder.addressLayout.setVisibility(View.VISIBLE);
            expressHolder.infoIcon.setImageResource(R.drawable.close_express_btn);
            expressHolder.infoText.setText(R.string.express_btn_close);
            expressHolder.infoText.setTextColor(rs.getColor(R.color.express_gray));

        } else {
            expressHolder.addressLayout.setVisibility(View.GONE);
            expressHolder.infoIcon.setImageResource(R.drawable.open_express_btn);
            expressHolder.infoText.setText(R.string.express_btn_open);
            expressHolder.infoText.setTextColor(rs.getColor(R.color.express_gray));
        }

        expressHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model and the row is rebound, so the state survives
                // scrolling and recycling.
                info.setOpen(!info.isOpen());
                notifyItemChanged(position);
            }
        });

        // Status values are strings; any value other than "2", "3" or "5" looks as "1" does, with
        // no button.
        switch (info.getStatus()){
            default:
            case "1":   // 待发货
                expressHolder.actionButton.setVisibility(View.INVISIBLE);
                expressHolder.statusText.setTextColor(rs.getColor(R.color.express_status_wait_send));
                expressHolder.statusText.setBackground(rs.getDrawable(R.drawable.express_finish_wait_send_shape));
                break;
            case "2":
                expressHolder.actionButton.setVisibility(View.VISIBLE);
                expressHolder.actionButton.setText(R.string.express_btn_finish);
                expressHolder.actionButton.setTextColor(rs.getColor(R.color.express_status_finish));
                expressHolder.actionButton.setBackground(rs.getDrawable(R.drawable.express_sure_red_btn_background_shape));
                expressHolder.statusText.setTextColor(rs.getColor(R.color.express_status_wait_receive));
                expressHolder.statusText.setBackground(rs.getDrawable(R.drawable.express_finish_wait_receive_shape));
                break;
            case "3":   // 已签收
            case "5":
                expressHolder.actionButton.setVisibility(View.VISIBLE);
                expressHolder.actionButton.setText(R.string.express_btn_show);
                expressHolder.actionButton.setTextColor(rs.getColor(R.color.express_show));
                expressHolder.actionButton.setBackground(rs.getDrawable(R.drawable.express_show_btn_background_shape));
                expressHolder.statusText.setTextColor(rs.getColor(R.color.express_status_finish));
                expressHolder.statusText.setBackground(rs.getDrawable(R.drawable.express_finish_bg_shape));
                break;
        }

        // The status is checked again at tap time: "2" reports the row position and "3" or "5"
        // navigate; any other status does nothing, which matches its hidden button.
        expressHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getStatus().equalsIgnoreCase("2")){
                    if (listener!=null){
                        listener.onSelected(position);
                    }
                }else if(info.getStatus().equalsIgnoreCase("3") || info.getStatus().equalsIgnoreCase("5")){
                    ARouter.getInstance().build("/index/playershow").navigation();
                }
            }
        });
    }

    /**
     * Returns the record at a position, such as the one passed to the listener; an out-of-range
     * position throws.
     */
    public GoodsExpressInfo getItem(int position){
        return expressList.get(position);
    }

    /**
     * Finds the first record whose id equals the given one, ignoring case, sets status "3" with
     * its label and rebinds only that row; with no match nothing changes.
     */
    public void markReceived(String id){
        for (int i = 0; i < expressList.size(); i++) {
            GoodsExpressInfo changeInfo=expressList.get(i);
            if(changeInfo.getId().equalsIgnoreCase(id)){
                changeInfo.setStatus("3");
                changeInfo.setStatusName("已签收");
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return expressList == null ? 0 : expressList.size();
    }

    /**
     * Adds after the existing rows and announces only the new range; with 10 rows and 5 new ones,
     * rows 10 to 14 are reported as inserted.
     */
    public void appendItems(List<GoodsExpressInfo> newItems) {
        int currentSize = expressList.size();
        expressList.addAll(newItems);
        notifyItemRangeInserted(currentSize, newItems.size());
    }

    /**
     * Drops all rows by replacing the list, then triggers a full redraw.
     */
    public void clearItems(){
        if(expressList !=null){
            expressList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, found once by id when the holder is created, so binding needs no
     * lookups.
     */
    static class GoodsExpressViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView expressNameText;
        TextView expressNumberText;
        TextView expressDateText;
        TextView statusText;
        RecyclerView photoList;
        TextView actionButton;
        TextView infoText;
        ImageView infoIcon;
        RelativeLayout addressLayout;
        LinearLayout infoLayout;
        TextView personText;
        TextView addressText;

        public GoodsExpressViewHolder(View itemView) {
            super(itemView);
            photoList=itemView.findViewById(R.id.express_item_photorv);
            numberText=itemView.findViewById(R.id.express_item_number);
            expressNameText=itemView.findViewById(R.id.express_item_express);
            statusText=itemView.findViewById(R.id.order_item_status);
            actionButton=itemView.findViewById(R.id.express_item_btn);
            infoIcon=itemView.findViewById(R.id.express_item_info_btn_iv);
            infoText=itemView.findViewById(R.id.express_item_info_btn_text);
            addressLayout=itemView.findViewById(R.id.express_item_address_layout);
            infoLayout=itemView.findViewById(R.id.express_item_info_btn_layout);
            personText=itemView.findViewById(R.id.express_item_person);
            addressText=itemView.findViewById(R.id.express_item_address_info);
            expressNumberText=itemView.findViewById(R.id.express_item_expressnumber);
            expressDateText=itemView.findViewById(R.id.express_item_expressdate);
        }

    }
}
