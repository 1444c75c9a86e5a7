/*
 * Shows a list of menu entries, each an icon and a name, and reports a tap as the index of the
 * tapped entry through an IntResultCallback. setMenus replaces the list and rebinds every row.
 * onBindViewHolder loads the icon through ImageLoader, sets the name and wires the row layout to
 * report its position. getMenus returns the same list the adapter reads, so a caller can map a
 * reported index back to its MineMenu.
 */
package com.kj.box.module.Box;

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

public class MineMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MineMenu> menus = new ArrayList<>();
    private Context context;

    private IntResultCallback itemClickListener;

    public void setItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MineMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_box_top_menu, viewGroup, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MineMenu menu = menus.get(position);
        MenuViewHolder myHolder = (MenuViewHolder) holder;
        ImageLoader.load(menu.getIcon(), myHolder.icon);
        myHolder.name.setText(menu.getName());
        // The position is captured at bind time. setMenus calls notifyDataSetChanged, so after any
        // replacement every row is rebound and the reported index matches the current list.
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener is read at tap time, so one set after binding still works. With
                    // no listener set, taps do nothing.
                    itemClickListener.onSelected(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        // The base implementation ignores payloads and falls through to the two-argument bind
        // above.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    /**
     * Copies menuList into the adapter's list. menuList must not be null, because addAll throws
     * NullPointerException on null.
     */
    public void setMenus(List<MineMenu> menuList) {
        if (menus == null) {
            menus = new ArrayList<>();
        } else {
            menus.clear();
        }
        menus.addAll(menuList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the RecyclerView only when
     * something calls a notify method.
     */
    public List<MineMenu> getMenus() {
        return menus;
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        LinearLayout layout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // Uses the same id as BoxImageAdapter's image, but it is looked up in the
            // item_box_top_menu layout.
            icon = itemView.findViewById(R.id.mine_tab_mygoods_iv);
            name = itemView.findViewById(R.id.mine_tab_mygoods_name);
            layout = itemView.findViewById(R.id.mine_tab_mygoods_layout);
        }
    }
}
