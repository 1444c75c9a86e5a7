/*
 * Shows a bottom dialog in which the user picks one category of a goods item and confirms it.
 * newInstance stores the goods in the arguments. Once the view exists, initView reads them,
 * restores any earlier choice and fills a CategoryAdapter. Row clicks come back through
 * onSelected, which updates the selected category, its text and its image. The confirm button
 * passes that category to the listener before dismissing, while close dismisses without a
 * callback.
 */
package com.kj.box.module.mine.requestOrder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kj.box.R;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UrlSigner;
import com.kj.box.bean.Category;
import com.kj.box.bean.MyGoodsInfo;
import com.kj.box.widget.FlowLayoutManager;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.SpacingItemDecoration;

/**
 * Serves both as the click handler for close and confirm and as the adapter's callback.
 */
public class RequestSelectCategoryFragment extends DialogFragment implements View.OnClickListener, IntResultCallback {
    /**
     * The six bound views are null until onCreateView binds them.
     */
    @Bind(R.id.rv_player_list)
    RecyclerView rvCategory;

    @Bind(R.id.dialog_close)
    ImageView ivClose;

    @Bind(R.id.item_title_info)
    TextView tvSelectInfo;
    @Bind(R.id.request_category_sure)
    TextView btnSure;
    @Bind(R.id.item_title_name)
    TextView tvName;
    @Bind(R.id.item_icon)
    ImageView ivIcon;

    private FlowLayoutManager layoutManager;
    private CategoryAdapter categoryAdapter;
    private OnCategorySelectedListener categorySelectedListener;
    /**
     * Stays null until an earlier choice is restored or a row is clicked.
     */
    private Category selectedCategory;
    private MyGoodsInfo goodsInfo;

    public static RequestSelectCategoryFragment newInstance(MyGoodsInfo info) {
        Bundle args = new Bundle();
        // The key holds the whole goods item, and initView reads it back under the same key.
        args.putParcelable("goodsId", info);
        RequestSelectCategoryFragment fragment = new RequestSelectCategoryFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.BottomDialogStyle);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener categoryListener) {
        categorySelectedListener = categoryListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_requeset_category, container);
        ButterKnife.bind(this, v);
        setCancelable(true);
        // A transparent window background lets the layout's own shape show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // On a 1080 by 1920 screen the dialog is 1080 wide and 1280 tall, anchored at the
            // bottom.
            dialog.getWindow().setLayout(width, height * 2 / 3);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here because it needs the views bound in onCreateView.
        initView();
    }

    public void initView() {
        ivClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        layoutManager = new FlowLayoutManager();
        rvCategory.setLayoutManager(layoutManager);
        rvCategory.addItemDecoration(new SpacingItemDecoration(
                0, UrlSigner.dpToPx(10.0F), UrlSigner.dpToPx(10.0F),
                UrlSigner.dpToPx(10.0F)
        ));
        // Passing this routes row clicks to onSelected.
        categoryAdapter = new CategoryAdapter(this);
        rvCategory.setAdapter(categoryAdapter);
        goodsInfo = getArguments().getParcelable("goodsId");
        tvName.setText(goodsInfo.getTitle());
        tvSelectInfo.setText("");
        ImageLoader.load(goodsInfo.getImage(),ivIcon);
        if (null != goodsInfo && null != goodsInfo.getSkuList() && goodsInfo.getSkuList().size() > 0) {
            // The earlier choice is found by id, ignoring case; the match is flagged, shown and
            // kept, and every other option is cleared.
            if (null != goodsInfo.getSelectInfo()) {
                for (Category category : goodsInfo.getSkuList()) {
                    if (category.getId().equalsIgnoreCase(goodsInfo.getSelectInfo().getId())) {
                        category.setSelect(true);
                        tvSelectInfo.setText(String.format(getString(R.string.box_order_category_select), category.getSku_title()));
                        ImageLoader.load(category.getImage(),ivIcon);
                        selectedCategory = category;
                    } else {
                        category.setSelect(false);
                    }

                }
            }
            // Flags are set before adding, so the first bind already shows them; goods without
            // options leave the list empty.
            categoryAdapter.addCategories(goodsInfo.getSkuList());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                dismissAllowingStateLoss();
                break;
            case R.id.request_category_sure:
                // If nothing was chosen, null is passed, which RequestOrderAdapter stores as no
                // selection.
                if (null != categorySelectedListener) {
                    categorySelectedListener.onCategorySelected(selectedCategory);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onSelected(int index) {
        // The index is a position in the adapter's list, which getCategories returns directly.
        Category category = categoryAdapter.getCategories().get(index);
        tvSelectInfo.setText(String.format(getString(R.string.box_order_category_select), category.getSku_title()));
        selectedCategory = category;
        ImageLoader.load(category.getImage(),ivIcon);
    }

    /**
     * Receives the confirmed category, or null when none was chosen.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(Category category);
    }

}
