/*
 * Holds the invited members for the subordinate list and binds each one to a row showing an
 * avatar, a name line and a coin line. The activity calls clearItems for page 1 and addItems for
 * each page it receives, and the adapter tells the RecyclerView what changed.
 */
package com.kj.box.module.mine.mySubordinate;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.SubordinateInfo;
import com.kj.box.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubordinateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; the code here only appends to it or swaps in a new empty list.
     */
    private List<SubordinateInfo> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubordinateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysubordinate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources resources = GloabApp.getInstance().getResources();
        SubordinateViewHolder viewholder = (SubordinateViewHolder) holder;
        SubordinateInfo data = items.get(position);
        // The mine_name string is formatted with the id first and the nickname second, so its
        // placeholders must follow that order.
        viewholder.nameView.setText(String.format(resources.getString(R.string.mine_name), data.getId(), data.getNickname()));
        ImageLoader.loadHead(GloabApp.getInstance(), data.getAvatar(), viewholder.icon);
        viewholder.infoView.setText(String.format(resources.getString(R.string.my_subordinate_item_info), data.getParent_coin()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<SubordinateInfo> data) {
        int size = items.size();
        items.addAll(data);
        // Insertions are reported starting at the old size: with 20 items and 10 added, rows 20 to
        // 29 are announced.
        notifyItemRangeInserted(size, data.size());
    }

    public void clearItems() {
        if (items != null) {
            items = new ArrayList<>();
        }
        // The whole list has changed, so a full data-set change is reported rather than a range
        // removal.
        notifyDataSetChanged();
    }

    static class SubordinateViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameView;
        TextView infoView;

        public SubordinateViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_mysubordintae_icon);
            nameView = itemView.findViewById(R.id.item_mysubordintae_name);
            infoView = itemView.findViewById(R.id.item_mysubordintae_info);
        }
    }
}
