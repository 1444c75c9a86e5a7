/*
 * Shows one goods item: its title, name, price, description, a rounded icon and a scrolling list
 * of its photos. initViews sets up the toolbar and photo list, then requests the details. The
 * success callback fills the text views, the icon and the photo adapter. A failure calls
 * clearEmptyRetry instead.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.GoodsDetailReturn;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Routed by the same path the gift list navigates to when a gift is tapped.
 */
@Route(path = "/goods/detail")
public class BoxGiftDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.gift_photo)
    RecyclerView mRecyclerView;

    @Bind(R.id.box_gift_icon)
    ImageView ivIcon;
    @Bind(R.id.box_gift_name)
    TextView tvName;
    @Bind(R.id.box_gift_price)
    TextView tvPrice;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.box_gift_info)
    TextView tvInfo;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Goods id sent with the detail request; it is null if the extra is missing.
     */
    private String goodsId;
    private WrapContentLinearLayoutManager layoutManager;
    private BoxGiftPhotoAdapter adapter;

    /**
     * Turns off the base class's waiting dialog for this screen.
     */
    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_gift_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The toolbar's own title is blanked; the goods title goes into the separate title view.
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new BoxGiftPhotoAdapter();
        mRecyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so the response can fill it.
        loadGoodsDetail();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // goodsId comes from the "typeId" extra and is the id sent in loadGoodsDetail.
        goodsId = extras.getString("typeId");
    }

    @Override
    protected View getEmptyTargetView() {
        return emptyLayout;
    }

    /**
     * Every click goes back, since the switch has no cases; the toolbar navigation icon is the
     * only click source wired here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        onBackPressed();
    }

    private void loadGoodsDetail() {
        ApiClient.getInstance().createService(ApiService.class).getGoodsDetail(
                UserManager.getInstance().getUserId(), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodsDetailReturn>() {
                    @Override
                    protected void onSuccess(GoodsDetailReturn gdr) {
                        // Responses that arrive after the activity is gone are dropped, so no view
                        // is touched.
                        if (!isActivityGone()) {
                            tvTitle.setText(gdr.getGoodsDetail().getTitle());
                            tvName.setText(gdr.getGoodsDetail().getTitle());
                            // The price is shown as the raw mall_price value after a yuan sign.
                            tvPrice.setText("¥" + gdr.getGoodsDetail().getMall_price());
                            tvInfo.setText(gdr.getGoodsDetail().getSub_title());
                            // With no images, neither the icon nor the photo list is set, and both
                            // stay as laid out.
                            if (gdr.getGoodsDetail().getImages().size() > 0) {
                                ImageLoader.loadRoundedCorners(gdr.getGoodsDetail().getImages().get(0),
                                        ivIcon, 6.0F);
                                adapter.setPhotos(gdr.getGoodsDetail().getImages());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (!isActivityGone()) {
                            clearEmptyRetry();
                        }
                    }
                });
    }
}
