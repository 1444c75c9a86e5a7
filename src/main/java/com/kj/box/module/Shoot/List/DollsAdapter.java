/*
 * Shows doll items as cards. Each bound card loads the first image, fills the brand, subtitle and
 * price text, picks a tag badge from the item's tag code, and reports taps by position to an
 * IntResultCallback. The adapter owns its item list: setDolls clears it and copies the incoming
 * items in, and getDolls hands out that same list so a tap's position can be mapped back to a
 * DollItem. Views are inflated from item_home_list and looked up once per holder in
 * DollViewHolder.
 */
package com.kj.box.module.Shoot.List;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.DollItem;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;

import java.util.ArrayList;
import java.util.List;

public class DollsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the adapter position of a tapped card; while it is null, taps do nothing.
     */
    private IntResultCallback itemClickListener;

    public void setItemClickListener(IntResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Set here and never assigned null, so onBindViewHolder and getDolls can use it directly.
     */
    private List<DollItem> dolls = new ArrayList<>();

    /**
     * Used only as the context for image loading; inflation uses the parent's context instead.
     */
    private Context context;

    public DollsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
        return new DollViewHolder(homeView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // String and colour lookups go through the application's resources, not the stored
        // context.
        Resources resources = GloabApp.getInstance().getResources();
        final DollItem doll = dolls.get(position);
        DollViewHolder viewHolder = (DollViewHolder) holder;
        // Only the first image is shown, so each DollItem must hold at least one image.
        ImageLoader.loadImage(context,doll.getImages().get(0),viewHolder.icon);
        // The title goes into the brand view and the subtitle into the title view.
        viewHolder.brand.setText(doll.getTitle());
        viewHolder.title.setText(doll.getSub_title());
        viewHolder.price.setText(String.format(resources.getString(R.string.main_item_price), doll.getPay_amount()));

        switch (doll.getTag()) {
            /*0无，1新品，2热门，3打折*/
            case 0:
                //无标签
                viewHolder.tagLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Each visible tag sets the image, text and colour together, so a recycled card
                // always shows one tag's full set.
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                viewHolder.tagImage.setImageResource(R.drawable.home_doll_item_new);
                viewHolder.tagText.setText(R.string.main_shoot_list_new);
                viewHolder.tagText.setTextColor(resources.getColor(R.color.home_list_new_color));
                break;
            case 2:
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                viewHolder.tagImage.setImageResource(R.drawable.home_doll_item_hot);
                viewHolder.tagText.setText(R.string.main_shoot_list_hot);
                viewHolder.tagText.setTextColor(resources.getColor(R.color.home_list_hot_color));
                break;
            case 3:
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                viewHolder.tagImage.setImageResource(R.drawable.home_doll_item_discount);
                viewHolder.tagText.setText(R.string.main_shoot_list_discount);
                viewHolder.tagText.setTextColor(resources.getColor(R.color.home_list_discount_color));
                break;
            default:
                break;

        }
        // Every bind replaces this listener, so a tap reports the position from the holder's
        // latest bind.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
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
        return dolls == null ? 0 : dolls.size();
    }

    public void setDolls(List<DollItem> news) {
        // clearDolls empties the list and notifies first; the copied items are then added and a
        // second notify redraws the full list.
        clearDolls();
        dolls.addAll(news);
        notifyDataSetChanged();
    }

    public List<DollItem> getDolls() {
        return dolls;
    }

    public void clearDolls() {
        // When the list is null, a new one is made without notifying; otherwise the list is
        // cleared in place and shown cards are refreshed.
        if (dolls == null)
            dolls = new ArrayList<>();
        else {
            dolls.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Holds references to the card's subviews, found once when the view is inflated.
     */
    static class DollViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView brand;
        TextView price;
        RelativeLayout playLayout;
        RelativeLayout itemLayout;
        ImageView tagImage;
        TextView tagText;
        LinearLayout tagLayout;

        public DollViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_icon);
            title = view.findViewById(R.id.item_title_name);
            brand = view.findViewById(R.id.item_title_brand);
            price = view.findViewById(R.id.item_price);
            playLayout = view.findViewById(R.id.item_play_laout);
            itemLayout = view.findViewById(R.id.item_layout);
            tagImage = view.findViewById(R.id.item_tag_img);
            tagText = view.findViewById(R.id.item_tag_text);
            tagLayout = view.findViewById(R.id.item_tag_layout);
        }
    }


}
