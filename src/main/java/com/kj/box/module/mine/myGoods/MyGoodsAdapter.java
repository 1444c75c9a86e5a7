/*
 * Holds the rows of the goods list and binds each item's label, image, time and check state,
 * keeping selection on the items themselves through setSelected. A tap on a row flips that item's
 * flag and rebinds the row. A tap on its detail button passes the position to the
 * IntResultCallback, which MyGoodsActivity uses to open a dialog or the detail page. The activity
 * pages data in with clear and addItems, and reads the selection back with getSelectedItems.
 */
package com.kj.box.module.mine.myGoods;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UrlSigner;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.LabelTextView;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyGoodsInfo> items;
    private IntResultCallback listener;

    public MyGoodsAdapter(IntResultCallback listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy; clear swaps in a new list, so a list fetched before clear
     * keeps its old contents.
     */
    public List<MyGoodsInfo> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        Resources res = GloabApp.getInstance().getResources();
        final MyGoodsViewHolder holder = (MyGoodsViewHolder) h;
        final MyGoodsInfo info = items.get(position);
        //设置标签与颜色
        if (info.getGame() == 2) {
            // Game 2 rows get the box_order_kouhong label with a red stroke and show sub_title;
            // game 3 rows use the box label, a yellow stroke and info; all other rows get an empty
            // label.
            holder.name.setLabelText(res.getString(R.string.box_order_kouhong));
            holder.name.setStrokeColor(res.getColor(R.color.box_order_red2));
            holder.name.setOriginalText(info.getTitle());
            holder.info.setText(info.getSub_title());
        } else if (info.getGame() == 3) {
            holder.name.setLabelText(res.getString(R.string.box_order_box));
            holder.name.setStrokeColor(res.getColor(R.color.box_order_yellow));
            holder.name.setOriginalText(info.getTitle());
            holder.info.setText(info.getInfo());
        } else {
            holder.name.setLabelText("");
            holder.name.setOriginalText(info.getTitle());
            holder.info.setText(info.getSub_title());
        }
        ImageLoader.load(info.getImage(), holder.icon);
        holder.timeStamp.setText(UrlSigner.formatTimeSeconds(info.getCreated_at()));
        if (info.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The row's checkbox ignores taps; selection changes only through the click on the row
        // layout below.
        holder.checkBox.setClickable(false);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag decides the state, and notifyItemChanged rebinds the row, which
                // sets the checkbox from that flag again.
                if (info.isSelected()) {//选中
                    holder.checkBox.setChecked(false);
                    info.setSelected(false);
                } else {//没选中
                    holder.checkBox.setChecked(true);
                    info.setSelected(true);
                }
                notifyItemChanged(position);
            }
        });
        //详情按钮
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the position captured at bind time; MyGoodsActivity looks the item up
                    // by this position in getItems.
                    listener.onSelected(position);
                }
            }
        });
    }

    public void selectAll(boolean select) {
        if (select) {
            for (MyGoodsInfo info : items) {
                info.setSelected(true);
            }
        } else {
            for (MyGoodsInfo info : items) {
                info.setSelected(false);
            }
        }
        // Every item's flag may change, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds a new ArrayList in list order on each call, which is the type withParcelableArrayList
     * needs; an empty result means nothing is selected.
     */
    public ArrayList<MyGoodsInfo> getSelectedItems() {
        ArrayList<MyGoodsInfo> list = new ArrayList<>();
        for (MyGoodsInfo info : items) {
            if (info.isSelected()) {
                list.add(info);
            }
        }
        return list;
    }

    public void addItems(List<MyGoodsInfo> list) {
        // The old size is where the new rows start: with 10 rows present and 10 added, rows 10 to
        // 19 are reported as inserted.
        int itemCount = items.size();
        items.addAll(list);
        notifyItemRangeInserted(itemCount, list.size());
    }

    public void clear() {
        if (items != null) {
            // A new list replaces the old one instead of the old one being cleared in place.
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once per holder; onBindViewHolder fills them for every item.
     */
    static class MyGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        LabelTextView name;
        TextView info;
        TextView status;

        TextView timeStamp;
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView detailButton;

        public MyGoodsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.order_item_icon);
            name = itemView.findViewById(R.id.order_item_name);
            info = itemView.findViewById(R.id.order_item_goodsinfo);
            status = itemView.findViewById(R.id.order_item_status);
            timeStamp = itemView.findViewById(R.id.time_stamp);
            itemLayout = itemView.findViewById(R.id.item_layout);
            checkBox = itemView.findViewById(R.id.order_item_checkbox);
            detailButton = itemView.findViewById(R.id.order_item_detail);
        }
    }
}
