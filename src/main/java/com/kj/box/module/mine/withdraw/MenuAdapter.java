/*
 * Supplies the withdraw screen's menu rows to a RecyclerView. Each WithdrawMenu becomes one row
 * showing its icon and name, and a tap on a row reports that row's position to the single
 * IntResultCallback set by the owner. The adapter owns its list: setMenus replaces the contents
 * and redraws every row. getMenus returns that same list, so the callback can look up the tapped
 * entry by position.
 */
package com.kj.box.module.mine.withdraw;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.R;
import com.kj.box.bean.WithdrawMenu;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setMenus is called. setMenus copies entries into
     * this list instead of keeping the caller's list.
     */
    private List<WithdrawMenu> menus = new ArrayList<WithdrawMenu>();
    private Context context;
    private IntResultCallback listener;

    public void setOnItemClickListener(IntResultCallback listener) {
        this.listener = listener;
    }

    public MenuAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_mine_menu, parent, false);
        return new MenuViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        WithdrawMenu item = menus.get(position);
        // The holder cast is sound because onCreateViewHolder creates only MenuViewHolder
        // instances.
        ImageLoader.load(item.getIcon(),((MenuViewHolder) viewHolder).icon);
        ((MenuViewHolder) viewHolder).name.setText(item.getName());

        ((MenuViewHolder) viewHolder).layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing. The reported position is the one captured
                // when this row was bound.
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so payloads are ignored
        // and the row is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Clears and then copies m, so later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged redraws all rows.
     */
    public void setMenus(List<WithdrawMenu> m) {
        if (menus == null) {
            menus = new ArrayList<>();
        } else {
            menus.clear();
        }
        menus.addAll(m);
        notifyDataSetChanged();
    }

    public List<WithdrawMenu> getMenus() {
        return menus;
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        RelativeLayout layout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mine_item_iv);
            name = itemView.findViewById(R.id.mine_item_name);
            layout = itemView.findViewById(R.id.mine_item_layout);
        }
    }
}
