/*
 * Shows coin records in a RecyclerView, one row per CoinInfo, with its description, a signed
 * amount coloured by direction and a formatted creation time. addCoins appends rows and notifies
 * only the inserted range, while clear swaps in a fresh empty list and refreshes everything.
 * CoinViewHolder looks up its three text views once, so binding only sets text and colour.
 */
package com.kj.box.module.mine.mycoin;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.CoinInfo;
import com.kj.box.util.UrlSigner;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<CoinInfo> coinList = new ArrayList<>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CoinViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_coin_record, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources resources = GloabApp.getInstance().getResources();
		CoinViewHolder coinHolder = ((CoinViewHolder) holder);
		CoinInfo coinInfo = coinList.get(position);
        coinHolder.descText.setText(coinInfo.getInfo());
        // Only amounts above zero get the "+" prefix and the up colour; zero and negatives take
        // the else branch, so 5 shows "+5", -3 shows "-3" (String.valueOf keeps the minus sign),
        // and 0 shows "0" in the down colour.
        if (coinInfo.getAmount() > 0) {
			coinHolder.amountText.setTextColor(resources.getColor(R.color.mycoin_item_up));
	        coinHolder.amountText.setText("+"+String.valueOf(coinInfo.getAmount()));
        } else {
	        coinHolder.amountText.setTextColor(resources.getColor(R.color.mycoin_item_down));
	        coinHolder.amountText.setText(String.valueOf(coinInfo.getAmount()));
        }
        // created_at is parsed with Long.valueOf, so a value that is not a number throws
        // NumberFormatException while the row is being bound.
        coinHolder.timeText.setText(UrlSigner.formatTimeSeconds(Long.valueOf(coinInfo.getCreated_at())));
	}



	@Override
	public int getItemCount() {
		return coinList == null ? 0 : coinList.size();
	}

	public void addCoins(List<CoinInfo> coins) {
		// insertFrom is the size before appending. With 10 rows and 5 new coins, positions 10 to
		// 14 are reported as inserted.
		int insertFrom = coinList.size();
		coinList.addAll(coins);
		notifyItemRangeInserted(insertFrom, coins.size());
	}

	public void clear() {
		if (coinList != null) {
			coinList = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	static class CoinViewHolder extends RecyclerView.ViewHolder {
		TextView descText;
		TextView amountText;
		TextView timeText;

		public CoinViewHolder(View itemView) {
			super(itemView);
			descText = itemView.findViewById(R.id.desc);
			amountText = itemView.findViewById(R.id.coin);
			timeText = itemView.findViewById(R.id.time_stamp);
		}
	}
}
