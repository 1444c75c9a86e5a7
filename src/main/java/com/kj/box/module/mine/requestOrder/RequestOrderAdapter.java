/*
 * Lists the goods of a request order and lets each one carry a chosen category. A row shows a
 * title, a label that depends on the game code, the creation time and an image. Rows whose goods
 * have options show a picker that opens RequestSelectCategoryFragment for that position. The
 * picked category is written onto the goods item and that row is rebound, so the size text and
 * image follow it. Callers read the same list through isAllCategorySelected and getRemarkInfos.
 */
package com.kj.box.module.mine.requestOrder;

import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UrlSigner;
import com.kj.box.bean.Category;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.bean.RequestRemarkInfo;
import com.kj.box.widget.LabelTextView;

import java.util.ArrayList;
import java.util.List;

public class RequestOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held in display order, so adapter positions index straight into it.
     */
    private List<MyGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Replaced by a new dialog each time a picker is opened.
     */
    private RequestSelectCategoryFragment categoryFragment;
    /**
     * Used only for its support fragment manager, to show the dialog.
     */
    private AppCompatActivity activity;

    public RequestOrderAdapter(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Resources resources = GloabApp.getInstance().getResources();
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        MyGoodsInfo info = goodsList.get(position);
        // Game codes 2 and 3 set their own label text and stroke colour, and code 3 takes the
        // second line from getInfo instead of getSub_title; any other code clears the label text.
        if (info.getGame() == 2) {
            viewHolder.labelView.setLabelText(resources.getString(R.string.box_order_kouhong));
            viewHolder.labelView.setStrokeColor(resources.getColor(R.color.box_order_red2));
            viewHolder.labelView.setOriginalText(info.getTitle());
            viewHolder.infoView.setText(info.getSub_title());
        } else if (info.getGame() == 3) {
            viewHolder.labelView.setLabelText(resources.getString(R.string.box_order_box));
            viewHolder.labelView.setStrokeColor(resources.getColor(R.color.box_order_yellow));
            viewHolder.labelView.setOriginalText(info.getTitle());
            viewHolder.infoView.setText(info.getInfo());
        } else {
            viewHolder.labelView.setLabelText("");
            viewHolder.labelView.setOriginalText(info.getTitle());
            viewHolder.infoView.setText(info.getSub_title());
        }
        viewHolder.timeView.setText(UrlSigner.formatTimeSeconds(info.getCreated_at()));
        ImageLoader.load(info.getImage(), viewHolder.iconView);
        // The listener captures this bind's position, which showCategoryDialog uses to find the
        // goods and later to update it.
        viewHolder.categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog(position);
            }
        });

        // A chosen category replaces both the size text and the image set above; without one, the
        // tip string and the goods image are shown.
        if (null != info.getSelectInfo()) {
            viewHolder.sizeView.setText(info.getSelectInfo().getSku_title());
            ImageLoader.load(info.getSelectInfo().getImage(),viewHolder.iconView);
        } else {
            viewHolder.sizeView.setText(R.string.order_category_tip);
            ImageLoader.load(info.getImage(), viewHolder.iconView);
        }

        // Goods without options hide the picker and are also skipped by isAllCategorySelected.
        if (null != info.getSkuList() && info.getSkuList().size() > 0) {
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one RequestRemarkInfo per goods, in list order; an empty list gives an empty result.
     */
    public ArrayList<RequestRemarkInfo> getRemarkInfos() {
        ArrayList<RequestRemarkInfo> reqList = new ArrayList<>();
        for (MyGoodsInfo info : goodsList) {
            reqList.add(new RequestRemarkInfo(info));
        }
        return reqList;
    }

    /**
     * True unless some goods has options but no chosen category. For goods with no options,
     * options plus a choice, and options without a choice, the result is false. An empty list
     * gives true.
     */
    public boolean isAllCategorySelected() {
        boolean isAllSelected = true;
        for (MyGoodsInfo info : goodsList) {
            if (null != info.getSkuList() && info.getSkuList().size() > 0 && null == info.getSelectInfo()) {
                isAllSelected = false;
            }
        }
        return isAllSelected;
    }

    @Override
    public int getItemCount() {
        return null == goodsList ? 0 : goodsList.size();
    }


    /**
     * With 2 goods held and 3 added, rows 2 to 4 are announced as inserted.
     */
    public void addGoods(List<MyGoodsInfo> data) {
        int position = goodsList.size();
        this.goodsList.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    private void showCategoryDialog(final int position) {
        // The goods item is handed over through the fragment's arguments.
        categoryFragment = RequestSelectCategoryFragment.newInstance(goodsList.get(position));
        categoryFragment.setOnCategorySelectedListener(new RequestSelectCategoryFragment.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(Category categoryInfo) {
                goodsList.get(position).setSelectInfo(categoryInfo);
                notifyItemChanged(position);
            }
        });
        if (!categoryFragment.isAdded()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state; the fragment is added under the tag categoryShow.
            transaction.add(categoryFragment, "categoryShow").commitAllowingStateLoss();
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LabelTextView labelView;
        TextView infoView;
        TextView timeView;
        ImageView iconView;
        TextView sizeView;
        LinearLayout categoryLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.order_item_name);
            infoView = itemView.findViewById(R.id.order_item_goodsinfo);
            timeView = itemView.findViewById(R.id.time_stamp);
            iconView = itemView.findViewById(R.id.order_item_icon);
            sizeView = itemView.findViewById(R.id.order_iv_size);
            categoryLayout = itemView.findViewById(R.id.order_iv_category_layout);
        }
    }
}
