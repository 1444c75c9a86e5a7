/*
 * Adapter for purchase-history rows. Each row shows a buyer's nickname and avatar, a formatted
 * time, and the item's title, info text and image. The fragment clears it for a first page and
 * appends to it for later pages, and every change redraws the whole list.
 */
package com.kj.box.module.Box.boxdetail.buyHistory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.BoxBuyHistory;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UrlSigner;

import java.util.ArrayList;
import java.util.List;

public class BuyHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list; it starts empty and is only appended to or cleared in place.
     */
    private List<BoxBuyHistory> items = new ArrayList<>();

    public BuyHistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BuyHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_buyhistory_list, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        BoxBuyHistory item = items.get(position);
        BuyHistoryViewHolder holder = (BuyHistoryViewHolder) h;
        holder.userNameView.setText(item.getNickname());
        holder.timeView.setText(UrlSigner.formatTimeSeconds(item.getCreated_at()));
        holder.infoView.setText(item.getInfo());
        holder.titleView.setText(item.getTitle());
        ImageLoader.load(item.getImage(),holder.iconView);
        // The avatar goes through the head-image loader with the application context, and the item
        // image goes through the plain loader.
        ImageLoader.loadHead(GloabApp.getInstance() ,item.getAvatar(),holder.avatarView);
    }

    /**
     * Payloads are ignored: the base call falls through to the full bind above.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                           int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends the page after the existing rows, so duplicates sent by the server show up as
     * separate rows.
     */
    public void addItems(List<BoxBuyHistory> histories) {
        items.addAll(histories);
        notifyDataSetChanged();
    }
    /**
     * Empties the list in place and redraws; the null branch only restores an empty list and does
     * not notify.
     */
    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Looks up the six row views once per inflated row, so binding only sets their content.
     */
    static class BuyHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView userNameView;
        TextView infoView;
        TextView titleView;
        ImageView iconView;
        ImageView avatarView;

        public BuyHistoryViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.item_time);
            userNameView = itemView.findViewById(R.id.item_uesr_name);
            titleView = itemView.findViewById(R.id.item_title_name);
            infoView = itemView.findViewById(R.id.item_title_info);
            iconView = itemView.findViewById(R.id.item_icon);
            avatarView = itemView.findViewById(R.id.item_uesr_icon);
        }
    }
}
