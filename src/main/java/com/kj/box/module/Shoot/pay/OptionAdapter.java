/*
 * Renders price options in a RecyclerView. Each row shows its pay amount and its bought amount
 * through format strings, plus a gift text. A row whose selected field is 1 gets the selected
 * background. Any tap makes that option the only one with selected set to 1, redraws all rows and
 * reports the position to the listener; unlike the coupon list, there is no status check.
 */
package com.kj.box.module.Shoot.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.PayOptionInfo;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, created empty; getOptions returns this same list, so the dialog reads the
     * tapped option straight from it.
     */
    private List<PayOptionInfo> options;
    private IntResultCallback itemClickListener;
    private Context context;

    public OptionAdapter(Context context) {
        this.context = context;
        options = new ArrayList<>();
    }

    public void setOnItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        PayOptionInfo info = options.get(position);
        // The numbers are turned into strings with + "" before being passed to the format
        // resources.
        optionHolder.moneyText.setText(String.format(GloabApp.getInstance().getString(R.string.pay_money_item), info.getPay_money() + ""));
       //Money_zuan
        optionHolder.zuanText.setText(String.format(GloabApp.getInstance().getString(R.string.pay_money_zuan_item), info.getBuy_amount() + ""));
        optionHolder.giftText.setText(info.getGift());
        // Selection is stored as an int on the item: 1 means selected, and any other value means
        // unselected.
        if (info.getSelected()==1) {
            optionHolder.itemLayout.setBackgroundResource(R.drawable.pay_money_item_select);
        } else {
            optionHolder.itemLayout.setBackgroundResource(R.drawable.pay_money_item_unselect);
        }
        optionHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets 1 on the tapped index and 0 on all others, so exactly one option is
                // selected after any tap.
                for (int i=0;i<options.size();i++) {
                    PayOptionInfo item = options.get(i);
                    if (i == position) {
                        item.setSelected(1);
                    } else {
                        item.setSelected(0);
                    }
                }
                notifyDataSetChanged();
                // Called after the redraw; the dialog uses the position to read the option and
                // reload the coupons.
                if (itemClickListener != null) {
                    itemClickListener.onSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Appends and redraws; the dialog calls this once with the options from its arguments.
     */
    public void addOptions(List<PayOptionInfo> options) {
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    public List<PayOptionInfo> getOptions() {
        return options;
    }

    /**
     * Holds the row's views, found once when the row is created.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView zuanText;
        TextView moneyText;
        LinearLayout itemLayout;
        TextView giftText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            zuanText = itemView.findViewById(R.id.pay_money_zuan);
            moneyText = itemView.findViewById(R.id.pay_money_text);
            itemLayout = itemView.findViewById(R.id.pay_money_item_layout);
            giftText = itemView.findViewById(R.id.pay_money_gift);
        }
    }


}
