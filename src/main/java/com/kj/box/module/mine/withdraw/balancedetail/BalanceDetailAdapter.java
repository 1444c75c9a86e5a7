/*
 * Holds BalanceData rows and binds each to an item_balance view showing avatar, nickname, date,
 * amount and a level badge. The activity calls clearItems and then addItems for page 1, and only
 * addItems for later pages. Both methods call notifyDataSetChanged, so the whole list redraws
 * after each page.
 */
package com.kj.box.module.mine.withdraw.balancedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.util.ImageLoader;
import com.kj.box.bean.BalanceData;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BalanceData> items;

    public BalanceDetailAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalanceDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        BalanceData item = items.get(pos);
        BalanceDetailViewHolder viewHolder = (BalanceDetailViewHolder) holder;
        // The avatar loads through ImageLoader with the application context rather than the
        // adapter's context field.
        ImageLoader.loadHead(GloabApp.getInstance(), item.getAvatar(), viewHolder.avatarView);
        viewHolder.nicknameView.setText(item.getNickname());
        viewHolder.dateView.setText(item.getDate());
        viewHolder.amountView.setText(item.getAmount());

        // Levels 1 to 3 each pick a badge, and any other value sets the touming drawable. Every
        // case sets an image, so a recycled row never keeps the previous row's badge.
        switch (item.getLevel()) {
            case 1:
                viewHolder.levelView.setImageResource(R.drawable.withdraw_level1);
                break;
            case 2:
                viewHolder.levelView.setImageResource(R.drawable.withdraw_level2);
                break;
            case 3:
                viewHolder.levelView.setImageResource(R.drawable.withdraw_level3);
                break;
            default:
                viewHolder.levelView.setImageResource(R.drawable.touming);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List<Object> payloads) {
        super.onBindViewHolder(holder, pos, payloads);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends to the rows already held, which keeps earlier pages in place.
     */
    public void addItems(List<BalanceData> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Looks up the five child views once per inflated row, so each bind only sets content.
     */
    static class BalanceDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView, levelView;
        TextView nicknameView, amountView, dateView;

        public BalanceDetailViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.content_icon);
            dateView = view.findViewById(R.id.content_time);
            nicknameView = view.findViewById(R.id.content_title);
            amountView = view.findViewById(R.id.content_money);
            levelView = view.findViewById(R.id.content_level);
        }
    }
}
