/*
 * Shows recharge records, one row per RechargeInfo: an icon chosen by payment channel, plus money,
 * info, creation time and channel name taken straight from the record's text getters. addRecharges
 * appends rows and notifies only the new range, and clear empties the list in place.
 * PayHistoryActivity clears before adding page 1 and appends every later page.
 */
package com.kj.box.module.mine.mycoin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.bean.RechargeInfo;
import com.kj.box.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RechargeInfo> rechargeList = new ArrayList<>();


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RechargeViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_bill_record, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RechargeViewHolder rechargeHolder = ((RechargeViewHolder) holder);
		RechargeInfo rechargeInfo = rechargeList.get(position);
		// Channels 1 and 2 map to bundled drawables. Any other channel value loads the current
		// user's avatar into the icon.
		if (rechargeInfo.getChannel() == 1) {
			rechargeHolder.iconView.setImageResource(R.drawable.pay_weixin);
		}else if (rechargeInfo.getChannel() == 2) {
			rechargeHolder.iconView.setImageResource(R.drawable.pay_zfb);
		}else {
			GloabApp application = GloabApp.getInstance();
			// getUserInfo() is dereferenced directly, so it must return a user here, or binding
			// throws a NullPointerException. The image is loaded with the application context.
			ImageLoader.loadHead(application.getApplicationContext(), UserManager.getInstance().getUserInfo().avatar, rechargeHolder.iconView);
		}
		rechargeHolder.moneyText.setText(rechargeInfo.getMoneyText());
		rechargeHolder.infoText.setText(rechargeInfo.getInfo());
		rechargeHolder.timeText.setText(rechargeInfo.getCreatedText());
		rechargeHolder.channelText.setText(rechargeInfo.getChannelName());
    }



    @Override
    public int getItemCount() {
        return rechargeList == null ? 0 : rechargeList.size();
    }

    public void addRecharges(List<RechargeInfo> recharges) {
        // insertFrom is the old size, so appending 20 records to 20 existing ones reports
        // positions 20 to 39 as inserted.
        int insertFrom = rechargeList.size();
        rechargeList.addAll(recharges);
        notifyItemRangeInserted(insertFrom, recharges.size());
    }

    public void clear() {
        if (rechargeList != null) {
        	// Empties the existing list object instead of replacing it. notifyDataSetChanged then
        	// makes the RecyclerView drop every row it was showing.
        	rechargeList.clear();
        }
        notifyDataSetChanged();
    }

    static class RechargeViewHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
        TextView moneyText;
        TextView infoText;
        TextView timeText;
        TextView channelText;

        public RechargeViewHolder(View itemView) {
            super(itemView);
	        iconView = itemView.findViewById(R.id.pay_type);
	        moneyText = itemView.findViewById(R.id.money);
	        // The info text uses the R.id.coin view of item_bill_record.
	        infoText = itemView.findViewById(R.id.coin);
            timeText = itemView.findViewById(R.id.time_stamp);
	        channelText = itemView.findViewById(R.id.pay_type_name);
        }
    }
}
