/*
 * Renders the top grid menu, one item_mine_top_menu cell per entry showing an icon, a name and a
 * number. setMenus replaces the contents in place and refreshes the whole list. A tap reports the
 * cell position to the callback set by setOnItemClickListener.
 */
package com.kj.box.module.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.box.R;
import com.kj.box.bean.MineMenu;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TopMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list returned as-is by getMenus, so the fragment's click handler indexes the same
     * cells.
     */
    private List<MineMenu> menus = new ArrayList<>();

    private Context context;

    private IntResultCallback listener;
    public void setOnItemClickListener(IntResultCallback listener) {
        this.listener = listener;
    }

    public TopMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_top_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, final int position) {
        final MineMenu menu = menus.get(position);
        ViewHolder holder = (ViewHolder) parent;
        ImageLoader.load(menu.getIcon(), holder.icon);
        holder.name.setText(menu.getName());
        holder.num.setText(menu.getNum());
        // The position is fixed when the cell is bound and passed unchanged to the callback.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the two-argument bind, so payloads are ignored.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty; setMenus also recreates the list if it is null.
        return menus == null ? 0 : menus.size();
    }

    /**
     * Unlike MineMenuAdapter, no corner flags are set; entries are copied into this adapter's own
     * list as they are. newMenus must be non-null.
     */
    public void setMenus(List<MineMenu> newMenus) {
        // Clearing keeps the same list object that getMenus returned earlier.
        if (menus != null) {
            menus.clear();
        } else {
            menus = new ArrayList<>();
        }
        // Entries go in unchanged and in order; an empty newMenus leaves the grid empty.
        menus.addAll(newMenus);
        notifyDataSetChanged();
    }

    public List<MineMenu> getMenus() {
        return menus;
    }

    /**
     * Holds the views looked up once per inflated cell, so binding avoids repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView num;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mine_tab_mygoods_iv);
            name = itemView.findViewById(R.id.mine_tab_mygoods_name);
            num = itemView.findViewById(R.id.mine_tab_mygoods_text);
            layout = itemView.findViewById(R.id.mine_tab_mygoods_layout);
        }

    }

}
