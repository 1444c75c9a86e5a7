/*
 * Exchange screen at route /user/myexchange. It shows the user's name and avatar, three money
 * amounts, an auto-scrolling banner and a menu whose entries open links. It acts as the view side
 * of WithDrawContract: WithDrawPresenter loads the data and calls back showExchangeData,
 * onLoadFailed, showBanners or hideBanners. The activity registers with UserManager in setupViews
 * and unregisters in onDestroy, and in between each user change reloads the exchange data and
 * redraws the header. Data is requested on every onResume and on each pull-to-refresh.
 */
package com.kj.box.module.mine.withdraw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.ExchangeData;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.WebJsData;
import com.kj.box.bean.WithdrawMenu;
import com.kj.box.module.Shoot.BannerPagerAdapter;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UriActions;
import com.kj.box.widget.AutoScrollViewPager;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/myexchange")
public class WithDrawActivity extends MvpActivity
        implements View.OnClickListener, UserManager.UserListener, WithDrawContract.View2 {

    @Bind(R.id.btn_back)
    ImageView    btnback;    //返回按钮;

    @Bind(R.id.empty_layout) RelativeLayout emptylayout;
    @Bind(R.id.exchange_xrv)
    RecyclerView rvMenu;
    @Bind(R.id.banner)
    AutoScrollViewPager mBannerPager;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.mine_tab_mybalance_text)
    TextView tvBalance;
    @Bind(R.id.mine_tab_mycash_text)
    TextView tvCash;
    @Bind(R.id.mine_tab_mycoin_text)
    TextView tvCoin;
    @Bind(R.id.mine_name)
    TextView tvMineName;
    @Bind(R.id.mine_avatar) ImageView ivAvatar;

    private MenuAdapter menuAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Backing list for the banners. showBanners replaces its contents in place.
     */
    private List<ActivityInfo> activityInfos;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Callers cast getPresenter() to WithDrawContract.Presenter. The cast holds because
        // newPresenter returns a WithDrawPresenter.
        return newPresenter();
    }

    @NonNull
    public WithDrawContract.Presenter newPresenter() {
        return new WithDrawPresenter();
    }

    @Override protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        //设置监听
        btnback.setOnClickListener(this);//返回;
        //设置Views
        setupViews();
    }

    @Override protected void handleIntentExtras(Bundle extras) {

    }

    @Override protected View getEmptyTargetView() {
        return emptylayout;
    }

    /**
     * Only the back button uses this listener, so every click here means going back.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        //取消用户监听
        UserManager.getInstance().removeListener(this);
        // Removing the listener pairs with addListener in setupViews, so UserManager stops calling
        // onUserChanged on this destroyed activity.
        super.onDestroy();
    }

    /**
     * 设置Views
     */
    private void setupViews() {
        //设置用户监听
        UserManager.getInstance().addListener(this);
        // The banner advances every 3000 ms.
        mBannerPager.setInterval(3000L);
        mBannerPager.setAutoScrollDurationFactor(6.5);
        bannerAdapter = new BannerPagerAdapter(this);
        mBannerPager.setAdapter(bannerAdapter);
        mBannerPager.startAutoScroll();
        activityInfos = new ArrayList<>();
        // Passing null makes showUserInfo draw the cached user from UserManager before any network
        // result arrives.
        showUserInfo(null);
        layoutManager = new WrapContentLinearLayoutManager(this);
        rvMenu.setLayoutManager(layoutManager);
        menuAdapter = new MenuAdapter(this);
        rvMenu.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int selectedPosition) {
                WithdrawMenu menu = menuAdapter.getMenus().get(selectedPosition);
                if(menu.getTel() == 1 && TextUtils.isEmpty(UserManager.getInstance().getUserInfo().mobile)) {
                }
                UriActions.handleWebJsData(WithDrawActivity.this,
                        new WebJsData(UriActions.TYPE_OPEN_LINK, menu.getLink()));
            }
        });

        menuAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int selectedPosition) {
                WithdrawMenu menu = menuAdapter.getMenus().get(selectedPosition);
                // An entry with tel == 1 requires a bound phone. If the cached user's mobile is
                // empty, the bind-phone dialog opens instead of the link. Example: tel 1 with an
                // empty mobile opens the dialog, while tel 0 opens menu.getLink() through
                // UriActions as TYPE_OPEN_LINK.
                if(menu.getTel() == 1 && TextUtils.isEmpty(UserManager.getInstance().getUserInfo().mobile)) {
                    showBindPhoneDialog();
                } else {
                    UriActions.handleWebJsData(WithDrawActivity.this,
                            new WebJsData(UriActions.TYPE_OPEN_LINK, menu.getLink()));
                }
            }
        });
        // Pull-to-refresh reloads both banners and exchange data; the exchange data's answer stops
        // the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((WithDrawContract.Presenter) getPresenter()).loadBanners();
                ((WithDrawContract.Presenter) getPresenter()).loadExchangeData();
            }
        });
    }

    @Override
    protected void onResume() {
        // Both loads run on every resume, including the first after creation. Returning from a
        // link or the account screen therefore refreshes the amounts and the banners.
        super.onResume();
        ((WithDrawContract.Presenter) getPresenter()).loadExchangeData();
        ((WithDrawContract.Presenter) getPresenter()).loadBanners();
    }

    /**
     * 设置当前用户的数据
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) { // 没有更新用户信息时，展示当前帐号的缓存数据
            userInfo = UserManager.getInstance().getUserInfo();
        }
        // The mine_name format receives the user's id first and the nickname second.
        tvMineName.setText(String.format(getString(R.string.mine_name), userInfo.id, userInfo.nickname));
        ImageLoader.loadCircle(this, userInfo.avatar, ivAvatar, Color.WHITE);
    }

    /**
     * 用户信息改变
     * @param userInfo 用户信息
     */
    @Override
    public void onUserChanged(UserInfo userInfo) {
        ((WithDrawContract.Presenter) getPresenter()).loadExchangeData();
        // Exchange data is requested again because the amounts belong to the user. The header is
        // drawn from the user passed in.
        showUserInfo(userInfo);
    }

    /**
     * 显示积分
     */
    @Override
    public void showExchangeData(ExchangeData data) {
        // Stops the spinner whether the load came from pull-to-refresh, onResume or a user change.
        mRefreshLayout.setRefreshing(false);
        hideEmptyView();
        // The menu rows are replaced. The account's total, money and cash fill tvBalance, tvCoin
        // and tvCash respectively, each through the cash_renmingbi format.
        menuAdapter.setMenus(data.getMenu());
        tvBalance.setText(String.format(getString(R.string.cash_renmingbi), data.getAccount().getTotal()));
        tvCoin.setText(String.format(getString(R.string.cash_renmingbi), data.getAccount().getMoney()));
        tvCash.setText(String.format(getString(R.string.cash_renmingbi), data.getAccount().getCash()));
    }

    @Override
    public void onLoadFailed() {
        // Stops the spinner. The menu and amounts keep whatever values they last showed.
        mRefreshLayout.setRefreshing(false);
        clearEmptyRetry();
    }

    @Override
    public void showBanners(List<ActivityInfo> bannerList) {
        // The pager is made visible first and hidden again when the list is empty. Example: zero
        // banners hide the pager, and setActivities is not called.
        mBannerPager.setVisibility(View.VISIBLE);
        activityInfos.clear();
        activityInfos.addAll(bannerList);
        if(activityInfos.size() != 0) {
            bannerAdapter.setActivities(activityInfos);
        } else {
            mBannerPager.setVisibility(View.GONE);
        }
    }

    @Override public void hideBanners() {
        // A failed banner load hides the pager instead of leaving old pages on screen.
        mBannerPager.setVisibility(View.GONE);
    }

    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button opens route /user/account with the int extra type set to 1. The
        // negative button only closes the dialog.
        builder.setTitle("").setMessage(R.string.withdraw_bind_phone_dialog_tip)
                .setPositiveButton(R.string.withdraw_bind_phone_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ARouter.getInstance().build("/user/account")
                                        .withInt("type", 1).navigation();
                            }
                        })
                .setNegativeButton(R.string.withdraw_bind_phone_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
