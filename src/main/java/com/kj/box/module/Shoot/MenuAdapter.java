/*
 * Lists menu entries, each with an icon and a name, and reports the tapped entry's position to an
 * IntResultCallback. setMenus replaces the contents of the adapter's own list and redraws
 * everything. getMenus returns that same list, so a caller can map a position back to its
 * MineMenu.
 */
package com.kj.box.module.Shoot;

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

/*
* Top menu entries of the shoot page
* */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While this is null, taps on entries do nothing.
     */
    private IntResultCallback itemClickListener;

    public void setItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Set here and never assigned null in this class, so binding can index it directly.
     */
    private List<MineMenu> menus = new ArrayList<>();

    private Context context;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homeshoot_top_menu, parent, false);
        return new MenuViewHolder(homeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MineMenu menu = menus.get(position);
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        ImageLoader.load(menu.getIcon(), viewHolder.icon);
        viewHolder.title.setText(menu.getName());
        // Every bind replaces this listener, so the reported position is the one from the holder's
        // latest bind.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onSelected(position);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    public void setMenus(List<MineMenu> news) {
        // The caller's items are copied into the adapter's own list, so later changes to the
        // caller's list do not show until setMenus is called again. Unlike DollsAdapter, only one
        // notify is sent here.
        if (menus == null)
            menus = new ArrayList<>();
        else menus.clear();
        menus.addAll(news);
        notifyDataSetChanged();
    }

    public List<MineMenu> getMenus() {
        return menus;
    }


    /**
     * Finds the icon, name and clickable container once for each inflated row.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout layout;

        public MenuViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.mine_tab_mygoods_iv);
            title = view.findViewById(R.id.mine_tab_mygoods_name);
            layout = view.findViewById(R.id.mine_tab_mygoods_layout);
        }
    }


}
