/*
 * Backs the invited-users list with one row per SubordinateInfo, showing avatar, nickname, invite
 * time and a reward line built from two string resources around the parent's money amount. Rows
 * build up through addItems, which appends and redraws everything, and clear empties the list
 * before a fresh first page. The owning screen calls clear and then addItems for page 1, and only
 * addItems for later pages. Every row uses the single layout item_money_invite.
 */
package com.kj.box.module.mine.withdraw.invite;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.util.ImageLoader;
import com.kj.box.bean.SubordinateInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Created empty, so addItems can append on the first page without a prior clear.
     */
    private List<SubordinateInfo> items = new ArrayList<>();
    private Context context;

    public InviteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_invite, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Strings are taken from the application's resources, not from the stored context.
        Resources resources = GloabApp.getInstance().getResources();
        SubordinateInfo item = items.get(position);
        InviteViewHolder viewHold = (InviteViewHolder) viewHolder;
        ImageLoader.loadHead(GloabApp.getInstance(),  item.getAvatar(), viewHold.avatar);
        viewHold.title.setText(item.getNickname());
        viewHold.time.setText(item.getInvite_at());

        // Html.fromHtml turns the font tag into a colored span, so only the amount is colored,
        // between the two localized halves of the sentence.
        String s = resources.getString(R.string.invite_money_count1)+"<font color='#F178AB'>"+item.getMoney_parent()+"</font>"+resources.getString(R.string.invite_money_count2);
        viewHold.money.setText(Html.fromHtml(s));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The default payload overload calls the two-argument bind, so a payload-only update still
        // rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItems(List<SubordinateInfo> items) {
        // Appends after the existing rows, so pages stack in the order they load;
        // notifyDataSetChanged rebinds every visible row, not just the new ones.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows before a refreshed first page is appended.
     */
    public void clear() {
        if (items == null) {
            items = new ArrayList<SubordinateInfo>();
        } else {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the four child views, looked up once per inflated row so that binding does not search
     * the hierarchy again.
     */
    static class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        ImageView avatar;
        TextView money;

        public InviteViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.content_icon);
            time = itemView.findViewById(R.id.content_time);
            title = itemView.findViewById(R.id.content_title);
            money = itemView.findViewById(R.id.content_money);

        }
    }
}
