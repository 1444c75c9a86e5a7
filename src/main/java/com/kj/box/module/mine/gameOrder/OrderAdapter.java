/*
 * Holds the orders shown on the order screen and binds each one to a row with its title, rounded
 * image, coin text, formatted creation time and status label. The status code picks the label's
 * background. Together with the game URL, it also decides whether the row's button shows and opens
 * the game route. The list grows only through addOrders, which notifies just the inserted range,
 * while clear swaps in a new empty list and redraws every row.
 */
package com.kj.box.module.mine.gameOrder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.OrderInfo;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UrlSigner;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; clear replaces it with another new list, so every assignment here is non-null.
     */
    private List<OrderInfo> orders = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Resources res = GloabApp.getInstance().getResources();
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        final OrderInfo order = orders.get(position);
        orderViewHolder.name.setText(order.getTitle());
        ImageLoader.loadRoundedCorners(order.getImage(), orderViewHolder.icon, 5.0F);
        // The coin value is inserted into a format string from resources.
        orderViewHolder.coin.setText(String.format(res.getString(R.string.game_order_coin), order.getCoin()));
        orderViewHolder.timeStamp.setText(UrlSigner.formatTimeSeconds(order.getCreated_at()));
        orderViewHolder.status.setText(order.getStatusName());
        // Status codes are compared as strings; "10" and "12" share the yellow background, and any
        // code not listed falls back to gray.
        switch (order.getStatus()) {
            case "1":
                orderViewHolder.status.setBackground(res.getDrawable(R.drawable.game_order_status_background_shape));
                break;
            case "10":
            case "12":
                orderViewHolder.status.setBackground(res.getDrawable(R.drawable.game_order_status_yellow_background_shape));
                break;
            default:
                orderViewHolder.status.setBackground(res.getDrawable(R.drawable.game_order_status_gray_background_shape));
                break;
        }

        // The button is hidden only when the status is not "1" and there is also no game URL, so
        // either condition alone keeps it visible; e.g. status "10" with a URL still shows it.
        if (!order.getStatus().equalsIgnoreCase("1") && TextUtils.isEmpty(order.getGameUrl())) {
            orderViewHolder.sureButton.setVisibility(View.GONE);
        } else {
            orderViewHolder.sureButton.setVisibility(View.VISIBLE);
        }
        // The click repeats the visibility test, then opens the game route with the goods id and
        // the URL, which may be empty when the status is "1".
        orderViewHolder.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order.getStatus().equalsIgnoreCase("1") || !TextUtils.isEmpty(order.getGameUrl())) {
                    ARouter.getInstance().build("/index/game").withString("goodsid", order.getGoods_id()).withString("url", order.getGameUrl()).navigation();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public void addOrders(List<OrderInfo> orders) {
        // Insertion starts at the old size: 10 existing rows plus 5 new ones notify positions 10
        // to 14.
        int beforeSize = this.orders.size();
        this.orders.addAll(orders);
        notifyItemRangeInserted(beforeSize, orders.size());
    }

    public void clear() {
        // A fresh list is assigned instead of emptying the old one, and notifyDataSetChanged
        // redraws all rows.
        if (orders != null) {
            this.orders = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }


    /**
     * Looks up the row's child views once for each inflated row, so later binds reuse them.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name, coin, status, sureButton, timeStamp;

        public OrderViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.order_item_icon);
            name = itemView.findViewById(R.id.order_item_name);
            status = itemView.findViewById(R.id.order_item_status);
            coin = itemView.findViewById(R.id.order_item_coin);
            sureButton = itemView.findViewById(R.id.order_item_sure_btn);
            timeStamp = itemView.findViewById(R.id.time_stamp);

        }
    }
}
