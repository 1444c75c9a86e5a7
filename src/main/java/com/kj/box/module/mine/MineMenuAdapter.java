/*
 * Renders the main menu as a vertical list in which entries of type "divider" use a divider
 * layout, and all others show an icon, a name and a corner-shaped background. getItemViewType and
 * onCreateViewHolder share the code 0 for dividers and 1 for items. Rows rely on setMenus, which
 * sets the divider and corner flags that binding reads. Taps report the row position to the
 * callback set through setOnItemClickListener.
 */
package com.kj.box.module.mine;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.MineMenu;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MineMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list; getMenus hands out this same object, so callers index the rows exactly as they
     * are shown.
     */
    private List<MineMenu> menus = new ArrayList<>();

    private Context context;

    private IntResultCallback listener;
    public void setOnItemClickListener(IntResultCallback listener) {
        this.listener = listener;
    }

    public MineMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_mine_menu;
        if (viewType == 0) {
            layoutId = R.layout.item_mine_menu_divider;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, final int position) {
        Resources resources = GloabApp.getInstance().getResources();
        final MineMenu menu = menus.get(position);
        ViewHolder holder = (ViewHolder) parent;
        // Divider rows are left as inflated; none of the holder's fields are read for them.
        if (!menu.isDivide()) {
            ImageLoader.load(menu.getIcon(), holder.icon);
            holder.name.setText(menu.getName());
            // The position is captured at bind time and passed unchanged to the callback.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
            // 判断是否有上下圆角
            if (menu.isTopCircle() & !menu.isBottomCircle()) {
                holder.layout.setBackground(resources.getDrawable(R.drawable.mine_click_top_background_selector));
            } else if (!menu.isTopCircle() & menu.isBottomCircle()) {
                holder.layout.setBackground(resources.getDrawable(R.drawable.mine_click_bottom_background_selector));
            } else if (menu.isTopCircle() & menu.isBottomCircle()) {
                holder.layout.setBackground(resources.getDrawable(R.drawable.mine_click_top_bottom_background_selector));
            } else {
                holder.layout.setBackground(resources.getDrawable(R.drawable.mine_click_background_selector));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Delegating to super falls back to the two-argument bind, so payloads are never used for
        // partial updates.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same codes as onCreateViewHolder: 0 for a divider, 1 for a menu item.
        return menus.get(position).isDivide() ? 0 : 1;
    }

    /**
     * Corner flags are set on the passed objects themselves. The first entry gets top and the last
     * gets bottom. An entry just before a divider gets bottom, and one just after gets top, so
     * each group between dividers is rounded at its edges. For [A, divider, B, C]: A gets top and
     * bottom, B gets top, C gets bottom. Flags are only ever set, never cleared. newMenus and every
     * entry's type must be non-null.
     */
    public void setMenus(List<MineMenu> newMenus) {
        // Clearing instead of replacing keeps the object returned by getMenus valid for callers
        // holding it.
        if (menus != null) {
            menus.clear();
        } else {
            menus = new ArrayList<>();
        }
        for (int i = 0; i < newMenus.size(); i++) {
            MineMenu menu = newMenus.get(i);
            if (i == 0) {
                // 第一个圆角
                menu.setTopCircle(true);
            }
            if (i == newMenus.size() - 1) {
                // 最后一个圆角
                menu.setBottomCircle(true);
            }
            if (menu.getType().equalsIgnoreCase("divider")) {
                menu.setDivide(true);
                if (i > 0) {
                    // The neighbour writes touch entries at i-1 and i+1, so the pass works on
                    // newMenus and copies only once all flags are in place.
                    newMenus.get(i - 1).setBottomCircle(true);
                }
                if (i < newMenus.size() - 1) {
                    newMenus.get(i + 1).setTopCircle(true);
                }
            }
        }
        menus.addAll(newMenus);
        notifyDataSetChanged();
    }

    public List<MineMenu> getMenus() {
        return menus;
    }

    /**
     * One holder type serves both layouts; for divider rows its lookups are never used by
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mine_item_iv);
            name = itemView.findViewById(R.id.mine_item_name);
            layout = itemView.findViewById(R.id.mine_item_layout);
        }

    }

}
