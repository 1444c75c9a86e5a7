/*
 * Shows a box-detail screen with a three-column grid of nine priced boxes, a two-column grid of
 * goods and a scrolling notification line. initView builds both lists, then registers on EventBus
 * so that BoxDetailData fills them in onBoxDetail. Tapping a box opens the pay route with the box
 * number and the detail; tapping a goods item opens its detail page. initNotification sizes the
 * marquee from a reference view and adds a welcome line. When the stored "/game/box" menu link
 * carries a game id, it also asks the presenter for messages, which arrive in showNotifications.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.base.MvpFragment;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.BoxDetailData;
import com.kj.box.bean.BoxGiftData;
import com.kj.box.bean.BoxListImageData;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.util.UrlSigner;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoxListRoomFragment extends MvpFragment implements View.OnClickListener, BoxListContract.View2 {
    @Bind(R.id.toys_detail_list)
    RecyclerView mGoodsDetailRecyclerView;
    @Bind(R.id.home_doll_tip_view)
    RelativeLayout mTipView;
    @Bind(R.id.toys_list)
    RecyclerView mToysRecyclerView;
    @Bind(R.id.tv_notification)
    MarqueeTextView tvNotification;
    @Bind(R.id.tv_test)
    TextView tvHeightReference;
    private GoodsAdapter goodsAdapter;
    private GridLayoutManager goodsLayoutManager;
    private String gameType;
    private GridLayoutManager toysLayoutManager;
    private BoxListAdapter toysAdapter;
    /**
     * Latest detail from onBoxDetail. It is passed along when a box is tapped and stays null until
     * an event arrives.
     */
    private BoxDetailData boxDetail;
    /**
     * Time of the last navigation to the pay route; taps that fail the time check against it are
     * rejected.
     */
    public long lastClickTime;
    private String gameId;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the type under the same key that initRecyclerViews reads back, so the fragment needs
     * this argument.
     */
    public static BoxListRoomFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("DOLL_FRAGEMENT_TYPE", type);
        BoxListRoomFragment fragment = new BoxListRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public BoxListContract.Presenter newPresenter() {
        return new BoxListRoomPresenter();
    }

    @Override
    protected void initView() {
        initRecyclerViews();
        // Registers for events after the lists exist, because the sticky BoxDetailData posted
        // before this fragment existed is delivered on registration; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initNotification();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_room;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onHidden() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createStatusView() {
        return mTipView;
    }

    public void initRecyclerViews() {

        // getArguments() is null for a fragment created without newInstance, and this call would
        // then throw.
        gameType = getArguments().getString(
                "DOLL_FRAGEMENT_TYPE");
        toysLayoutManager = new GridLayoutManager(getActivity(), 3);
        mToysRecyclerView.setLayoutManager(toysLayoutManager);
        toysAdapter = new BoxListAdapter(activity);
        mToysRecyclerView.setAdapter(toysAdapter);

        toysAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {

                // Unless UrlSigner.isOlderThan1Second accepts lastClickTime, the tap only shows a
                // toast. The time is refreshed only when a page actually opens.
                if (!UrlSigner.isOlderThan1Second(lastClickTime)) {
                    showToast(R.string.error_click_quick);
                } else {
                    // Opens the pay page only for a position inside the current list. The type
                    // sent is the 1-based box number, so position 0 sends "1".
                    if (position < toysAdapter.getItems().size()) {
                        lastClickTime = System.currentTimeMillis();
                        ARouter.getInstance().build("/box/pay").withString("type", (position + 1) + "")
                                .withSerializable("box", boxDetail)
                                .navigation();
                    }
                }
            }

        });
        goodsLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGoodsDetailRecyclerView.setLayoutManager(goodsLayoutManager);
        goodsAdapter = new GoodsAdapter(activity);
        mGoodsDetailRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {

                // Goods taps open "/goods/detail" with the gift's id, again only for positions
                // still inside the list.
                if (position < goodsAdapter.getGifts().size()) {
                    navigateWithType("/goods/detail", goodsAdapter.getGifts().get(position).getId());
                }

            }

        });
    }

    private void initNotification() {

        // Runs after layout, when the reference view has a measured height, and sets the marquee
        // image height 2 pixels below it. The null check covers views that were unbound before the
        // posted task ran.
        tvHeightReference.post(new Runnable() {
            @Override
            public void run() {

                if (tvHeightReference != null) {
                    int measuredHeight = tvHeightReference.getMeasuredHeight();
                    tvNotification.setImgHeight(measuredHeight - 2);
                }
            }
        });

        tvNotification.setTextStillTime(2000L);
        tvNotification.setTextColor(getResources().getColor(R.color.box_list_item_num));

        // Without a logged-in user, the welcome format gets an empty name. In both branches the
        // app name is appended after the formatted text.
        if (UserManager.getInstance().getUserInfo() != null) {
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome),
                    UserManager.getInstance().getUserInfo().nickname) + activity.getResources().getString(R.string.app_name));
        } else {
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome),
                    "") + activity.getResources().getString(R.string.app_name));
        }
        // The game id is the "game" query parameter of the stored nav menu link. A missing menu,
        // or an empty or absent parameter, means no notification request is made.
        NavMenuInfo navMenuInfo = UserPrefs.getInstance().getNavMenu("/game/box");
        if (navMenuInfo != null) {
            Uri uri = Uri.parse(navMenuInfo.getLink());
            gameId = uri.getQueryParameter("game") == null ? "" : uri.getQueryParameter("game");
            if (!TextUtils.isEmpty(gameId)) {
                ((BoxListContract.Presenter) getPresenter()).loadNotifications(gameId);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View view) {

        // Only these two ids are handled. The recharge one shows the pay dialog only when the host
        // activity is a BaseActivity.
        switch (view.getId()) {
            case R.id.home_playershow_btn:
                navigate("/index/playershow");
                break;
            case R.id.home_recharge_coin_layout:
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPayDialog();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Runs on the main thread because it updates both adapters. Every event replaces boxDetail and
     * both lists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBoxDetail(BoxDetailData data) {
        boxDetail = data;
        List<BoxListImageData> listBoxData = new ArrayList<>();
        // Builds exactly nine boxes, all priced with the room's pay_amount. Every tile therefore
        // shows the same price and differs only in its number.
        for (int i = 0; i < 9; i++) {
            listBoxData.add(new BoxListImageData(data.getRoomDetail().getPay_amount()));
        }
        showBoxes(listBoxData);
        // getRoomDetail() and its goods list must be non-null, because showGoods calls size() on
        // the list.
        showGoods(data.getRoomDetail().getGoodsList());
    }

    public void showBoxes(List<BoxListImageData> data) {
        // Never empty when called from onBoxDetail, which always passes nine items.
        if (data.size() == 0) {
            showEmpty();
        } else {
            showContent();
            toysAdapter.replaceData(data);
        }
    }

    public void showGoods(List<BoxGiftData> data) {
        // An empty goods list skips replaceData, so the goods shown before stay on screen.
        if (data.size() != 0) {
            goodsAdapter.replaceData(data);
        }
    }

    @Override
    public void showNotifications(List list) {
        // Replaces the marquee's texts with the strings the presenter built from the response.
        tvNotification.setTextArrays(list);
    }
}
