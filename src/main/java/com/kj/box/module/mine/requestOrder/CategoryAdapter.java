/*
 * Shows a list of categories as styled text chips and keeps one of them chosen. Each row's look
 * comes from its status and its select flag. Clicking an enabled row rewrites the select flags
 * across the whole list, reports the row's position to the IntResultCallback and redraws every
 * row. The Category objects themselves carry the selection, so anyone holding the same objects
 * sees the change.
 */
package com.kj.box.module.mine.requestOrder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.Category;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only ever appended to, and getCategories hands out this same list, so callers can index it
     * with the positions the callback reports.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * May be null; the click handler checks it before calling.
     */
    private IntResultCallback categoryListener;

    public CategoryAdapter(IntResultCallback intResultCallback) {
        this.categoryListener = intResultCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Resources resources = GloabApp.getInstance().getResources();
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final Category category = categories.get(position);
        viewHolder.titleView.setText(category.getSku_title());
        // only categories with status 10 can be selected
        if (category.getStatus() == 10) {
            // Enabled rows pick the selected or normal style from the flag set by the click
            // handler or by the caller.
            if (category.isSelect()) {
                viewHolder.titleView.setBackground(resources.getDrawable(R.drawable.dialog_request_category_item_select));
                viewHolder.titleView.setTextColor(resources.getColor(R.color.request_category_bg_select_text));
            } else {
                viewHolder.titleView.setBackground(resources.getDrawable(R.drawable.dialog_request_category_item_normal));
                viewHolder.titleView.setTextColor(resources.getColor(R.color.box_order_category_title));
            }

        } else {
            viewHolder.titleView.setBackground(resources.getDrawable(R.drawable.dialog_request_category_item_noselect));
            viewHolder.titleView.setTextColor(resources.getColor(R.color.request_category_bg_noselect_text));
        }

        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.getStatus() == 10) {
                    // Every category whose id equals the clicked one, ignoring case, becomes
                    // selected and all others are cleared; with ids a, B and c, clicking B selects
                    // B and clears a and c.
                    for (Category categoryinfo : categories) {
                        if (categoryinfo.getId().equalsIgnoreCase(category.getId())) {
                            categoryinfo.setSelect(true);
                        } else {
                            categoryinfo.setSelect(false);
                        }
                    }
                    if (null != categoryListener) {
                        categoryListener.onSelected(position);
                    }
                    // The whole list is redrawn because the previously selected row can sit
                    // anywhere in it.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return null == categories ? 0 : categories.size();
    }

    /**
     * With 3 items held and 4 added, rows 3 to 6 are announced as inserted.
     */
    public void addCategories(List<Category> data) {
        int position = this.categories.size();
        this.categories.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    public List<Category> getCategories() {
        return categories;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_category_info);
        }
    }
}
