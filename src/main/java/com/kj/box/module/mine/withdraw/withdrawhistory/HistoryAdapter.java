/*
 * Lists the user's withdrawal records, one ExchangeHistoryItem per row, showing status text,
 * creation time, amount and an optional detail message. The item's isOpen flag decides whether the
 * detail message is visible and which expand or collapse icon appears. A tap on the row flips that
 * flag and rebinds only that position, so the open state lives in the item and survives scrolling.
 * Rows are appended page by page through addItems and removed by clear before a fresh first page.
 */
package com.kj.box.module.mine.withdraw.withdrawhistory;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.ExchangeHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ExchangeHistoryItem> items = new ArrayList<>();
    private Context context;


    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_history, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Resources resources = GloabApp.getInstance().getResources();
        // Declared final so the click listener below can reach the same item.
        final ExchangeHistoryItem item = items.get(position);
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
        historyViewHolder.title.setText(item.statusText);
        historyViewHolder.time.setText(item.createdText);
        historyViewHolder.money.setText(item.money);
        historyViewHolder.errorMsg.setText(item.detailMsg);
        // isOpen lives on the item, not the holder, so a recycled holder shows whatever state its
        // new item carries.
        if(item.isOpen){
            historyViewHolder.errorMsg.setVisibility(View.VISIBLE);
            historyViewHolder.infoButton.setImageResource(R.drawable.close_express_btn);
        }else{
            historyViewHolder.errorMsg.setVisibility(View.GONE);
            historyViewHolder.infoButton.setImageResource(R.drawable.open_express_btn);
        }
        // Status strings "2", "3", "12" and "20" get the red title color and every other status
        // gets the blue one; the comparison is on plain strings, so "02" would fall to blue.
        if(item.status.equalsIgnoreCase("2")|| item.status.equalsIgnoreCase("3")
                || item.status.equalsIgnoreCase("12")|| item.status.equalsIgnoreCase("20")){
            historyViewHolder.title.setTextColor(resources.getColor(R.color.withdrawTextColorRed));

        }else{
            historyViewHolder.title.setTextColor(resources.getColor(R.color.withdrawtextColorBule));
        }
        // With no detail message there is nothing to expand, so the icon is hidden and the tap
        // listener below does nothing.
        if(TextUtils.isEmpty(item.detailMsg)){
            historyViewHolder.infoButton.setVisibility(View.GONE);
        }else {
            historyViewHolder.infoButton.setVisibility(View.VISIBLE);
        }
        // tapping the row expands or collapses the detail message
        historyViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.detailMsg)) {
                    item.isOpen = !item.isOpen;
                    // Reruns the bind for this row, which resets the message visibility and icon;
                    // the 300 ms change duration set by WithdrawHistoryActivity animates the
                    // switch.
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The default payload overload calls the two-argument bind, so a payload-only update
        // redraws the full row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<ExchangeHistoryItem> items) {
        // Appends pages in the order they load and rebinds all rows.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items == null) {
            items = new ArrayList<ExchangeHistoryItem>();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the six child views, looked up once per inflated row.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView errorMsg;
        ImageView infoButton;
        RelativeLayout container;
        TextView title;
        TextView time;
        TextView money;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            infoButton = itemView.findViewById(R.id.content_infobtn);
            container = itemView.findViewById(R.id.content_layout);
            title = itemView.findViewById(R.id.content_title);
            time = itemView.findViewById(R.id.content_time);
            money = itemView.findViewById(R.id.content_money);
            errorMsg = itemView.findViewById(R.id.cash_history_errormsg);
        }
    }
}
