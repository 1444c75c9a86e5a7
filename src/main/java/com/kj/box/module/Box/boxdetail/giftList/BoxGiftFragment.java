/*
 * Shows the gift list of a box detail, fed by BoxDetailData events from EventBus rather than by
 * its own request. initView sets up the list and registers for events, and onDestroy unregisters.
 * Tapping a gift opens the goods detail route with that gift's id, taken from the adapter's list
 * by position.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.kj.box.R;
import com.kj.box.base.BaseActivity;
import com.kj.box.base.MvpFragment;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.BoxDetailData;
import com.kj.box.bean.BoxGiftData;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoxGiftFragment extends MvpFragment implements View.OnClickListener, BoxGiftContract.BoxGiftViewContract,IntResultCallback {

    @Bind(R.id.toys_list)
    RecyclerView mToysRecyclerView;
    @Bind(R.id.home_doll_tip_view)
    RelativeLayout mTipView;

    private WrapContentLinearLayoutManager layoutManager;
    private BoxGiftAdapter adapter;

    @NonNull
    public BoxGiftContract.BoxGiftPresenterContract createPresenter() {
        return new BoxGiftPresenter();
    }

    @Override
    @NonNull
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The adapter must exist before registering: a sticky event that was already posted is
        // delivered during register and goes straight to showGifts.
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_gift;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onHidden() {

    }
    @Override public void onPause() {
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

    public void initViews() {

        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mToysRecyclerView.setLayoutManager(layoutManager);
        adapter = new BoxGiftAdapter(activity);
        mToysRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event reaches the fragment afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override public void onSelected(int index) {
        // The tapped index comes from BoxGiftAdapter and indexes the same list that getGifts
        // returns.
        navigateWithType("/goods/detail",adapter.getGifts().get(index).getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_playershow_btn:
                navigate("/index/playershow");
                break;
            case R.id.home_recharge_coin_layout:
                // The pay dialog is shown only when the host activity is a BaseActivity; otherwise
                // the click does nothing.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPayDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sticky delivery means the latest BoxDetailData posted before registration is still received,
     * and it runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBoxDetail(BoxDetailData boxDetailData) {
        showGifts(boxDetailData.getRoomDetail().getGoodsList());
    }

    public void showGifts(List<BoxGiftData> gifts) {
        // An empty list shows the empty state and leaves the adapter's earlier gifts in place.
        if (gifts.size() == 0) {
            showEmpty();
        } else {
            showContent();
            adapter.setGifts(gifts);
        }
    }
}
