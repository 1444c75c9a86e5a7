/*
 * Home screen for box goods: a banner pager, a four-column top menu read from saved navigation
 * settings, a scrolling notification line and a refreshable goods list, all fed by the BoxContract
 * presenter. initView builds the widgets, registers the listeners, reads the game id and starts
 * the pay-option and banner loads. loadData and pull-to-refresh clear and reload the goods, and
 * every visible turn refreshes user info, notifications and pay options. When a game start fails
 * for lack of balance, the pay dialog stores a pending goods id, and a successful PayResult event
 * retries startGame for it.
 */
package com.kj.box.module.Box;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.manager.UserManager.UserListener;
import com.kj.box.base.BaseActivity;
import com.kj.box.base.MvpFragment;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.BoxGoods;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.MineMenu;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.PayOptionInfo;
import com.kj.box.bean.PayResult;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.Shoot.BannerPagerAdapter;
import com.kj.box.module.Shoot.pay.PayDialogFragment;
import com.kj.box.util.UriActions;
import com.kj.box.util.UrlSigner;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.AutoScrollViewPager;
import com.kj.box.widget.GridSpacingDecoration;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.MarqueeTextView;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *---首页的eggs
 */
public class BoxFragment extends MvpFragment implements View.OnClickListener, UserListener, BoxContract.BoxView,IntResultCallback{

    @Bind(R.id.banner)
    AutoScrollViewPager mBannerPager;

    @Bind(R.id.home_top_menu_list)
    RecyclerView rvTopMenu;

    @Bind(R.id.tv_playershow)
    TextView tvHeightReference;

    @Bind(R.id.toys_list)
    RecyclerView mToysRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.home_doll_tip_view)
    RelativeLayout mTipView;

    @Bind(R.id.tv_notification)
    MarqueeTextView tvNotification;

    @Bind(R.id.home_playershow_btn)
    ImageView mPlayershowBtn;

    private BannerPagerAdapter bannerAdapter;

    /**
     * Reused list for banner activities; showActivities replaces its contents before handing it to
     * the adapter.
     */
    private List<ActivityInfo> activityList;

    private MineMenuAdapter menuAdapter;
    private GridLayoutManager gridLayoutManager;
    private WrapContentLinearLayoutManager layoutManager;
    private GoodsAdapter goodsAdapter;

    NavMenuInfo navMenuInfo;

    /**
     * Null until the first showPayOptions. While it is null, showPayDialog shows nothing, and it
     * is also passed to the game page on start.
     */
    private ArrayList<PayOptionInfo> payOptions;

    /**
     * Goods to start once a payment succeeds. It is set only when the pay dialog's pay button is
     * clicked, and cleared by onGameStart or by a payment result that is unsuccessful or finds no
     * pending id.
     */
    private String pendingGoodsId;

    /**
     * -1 means no position. This field and focusedPosition are reset to -1 on every goods reload.
     */
    private int selectedPosition = -1;

    private int focusedPosition = -1;

    /**
     * Time in milliseconds of the last accepted goods tap, checked through
     * UrlSigner.isOlderThan1Second to drop taps that come too close together.
     */
    public long lastClickTime=0;

    /**
     * The "game" query parameter of the nav menu link. It is null when no nav menu is saved, and
     * empty when the link lacks the parameter.
     */
    String gameId;

    /**
     * Every view call casts getPresenter() to BoxContract.BoxPresenter, so whatever this returns
     * must implement that interface.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createBoxPresenter();
    }

    @NonNull
    public BoxContract.BoxPresenter createBoxPresenter() {
        return new BoxPresenterImpl();
    }

    /**
     * parseGameId must run after initToysList, which loads navMenuInfo; otherwise gameId stays
     * null and no notifications are requested here. The pay options and banners requested at the
     * end arrive later through showPayOptions and showActivities.
     */
    @Override
    protected void initView() {
        initBanner();
        initToysList();
        initNotification();
        registerListeners();
        parseGameId();
        ((BoxContract.BoxPresenter) getPresenter()).loadPayOptions();
        ((BoxContract.BoxPresenter) getPresenter()).loadBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onHidden() {
    }

    /**
     * Undoes both registrations made in registerListeners. Without this, EventBus and UserManager
     * would keep referencing and notifying a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().removeListener(this);
    }

    /**
     * Empties the list before asking for goods, so stale rows vanish at once, and resets the
     * positions. showGoods or showLoadFailed answers later; pull-to-refresh runs the same steps.
     */
    @Override
    protected void loadData() {
        goodsAdapter.clearGoods();
        ((BoxContract.BoxPresenter) getPresenter()).loadGoods();
        focusedPosition = -1;
        selectedPosition = -1;
    }

    /**
     * Refreshes user data, notifications and pay options each time the fragment becomes visible;
     * gameId may be null or empty here.
     */
    @Override
    protected void onVisible() {
        UserManager.getInstance().refreshUserInfo();
        ((BoxContract.BoxPresenter) getPresenter()).loadNotifications(gameId);
        ((BoxContract.BoxPresenter) getPresenter()).loadPayOptions();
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

    /**
     * EventBus rejects registering the same subscriber twice, so this must run once per instance.
     * initView calls it, and onDestroy undoes it.
     */
    private void registerListeners() {
        EventBus.getDefault().register(this);
        UserManager.getInstance().addListener(this);
        mPlayershowBtn.setOnClickListener(this);
    }


    //banner
    private void initBanner() {

        mBannerPager.setInterval(3000);
        mBannerPager.setAutoScrollDurationFactor(6.5);

        bannerAdapter = new BannerPagerAdapter(activity);

        mBannerPager.setAdapter(bannerAdapter);

        mBannerPager.startAutoScroll();

        // Must exist before loadBanners is requested in initView, because showActivities clears
        // this list.
        activityList = new ArrayList<ActivityInfo>();

    }

    public void initToysList() {
        layoutManager = new WrapContentLinearLayoutManager(getActivity());

        mToysRecyclerView.setLayoutManager(layoutManager);

        goodsAdapter = new GoodsAdapter(activity);

        mToysRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setItemClickListener(this);
       
        // Same reset as loadData. The spinner started by the swipe stops in showGoods or
        // showLoadFailed.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                goodsAdapter.clearGoods();
                ((BoxContract.BoxPresenter) getPresenter()).loadGoods();
                focusedPosition = -1;
                selectedPosition = -1;
            }
        });

        // Four columns, matching the span count given to GridSpacingDecoration below; change both
        // together.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvTopMenu.setLayoutManager(gridLayoutManager);
        menuAdapter = new MineMenuAdapter(getActivity());
        rvTopMenu.setAdapter(menuAdapter);
        rvTopMenu.addItemDecoration(new GridSpacingDecoration(4, 0, false));

        menuAdapter.setItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                // position indexes menuAdapter.getMenus() directly, and the tapped menu's link
                // goes to UriActions as an open-link action.
                MineMenu mineMenu = menuAdapter.getMenus().get(position);
                UriActions.handleWebJsData(activity, new WebJsData(UriActions.TYPE_OPEN_LINK, mineMenu.getLink()));
            }
        });

        navMenuInfo = UserPrefs.getInstance().getNavMenu("/game/box");
        // Without a saved "/game/box" entry, no menus are set and parseGameId leaves gameId null.
        if (navMenuInfo != null) {
            menuAdapter.setMenus(navMenuInfo.getTopMenu());
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the measurement until after layout, when the text view has a height. With
        // a measured height of 40, the notification image gets 38. The null check covers views
        // already unbound when the runnable runs.
        tvHeightReference.post(new Runnable() {
            @Override
            public void run() {
                if (tvHeightReference != null) {
                    int textHeight = tvHeightReference.getMeasuredHeight();
                    tvNotification.setImgHeight(textHeight - 2);
                }
            }
        });
    }

    /**
     * A link ending in "?game=7" gives gameId "7" and requests its notifications at once. A link
     * without the parameter gives "", and no request is sent here.
     */
    private void parseGameId() {
        if (navMenuInfo != null) {
            Uri uri = Uri.parse(navMenuInfo.getLink());

            gameId = uri.getQueryParameter("game") == null ? "" : uri.getQueryParameter("game");
            if (!TextUtils.isEmpty(gameId)) {
                ((BoxContract.BoxPresenter) getPresenter()).loadNotifications(gameId);
            }
        }
    }

    /**
     * Adds one welcome line: the notification_welcome format filled with the user's nickname, or
     * with "" when no user is loaded, followed by the app name.
     */
    public void initNotification() {

        tvNotification.setTextStillTime(2000);
        tvNotification.setTextColor(getResources().getColor(R.color.box_noti_color));
        if (UserManager.getInstance().getUserInfo() != null) {
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome), UserManager.getInstance().getUserInfo().nickname)
                    + activity.getResources().getString(R.string.app_name));
        } else {
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome), "")
                    + activity.getResources().getString(R.string.app_name));
        }
    }

    //banner
    @Override
    public void showActivities(List<ActivityInfo> infos) {
        // The adapter is updated only when the list is non-empty, so an empty reply keeps the
        // banners already shown. infos must not be null, because addAll would throw.
        activityList.clear();
        activityList.addAll(infos);
        if (activityList.size() != 0) bannerAdapter.setActivities(activityList);
    }

    @Override
    public void showNotifications(List list) {
        tvNotification.setTextArrays(list);
    }

    @Override
    public void showGoods(List<BoxGoods> infos) {
        // An empty reply switches to the empty state and leaves the adapter alone, which the
        // reload has already cleared. In both branches the refresh spinner stops.
        if (infos.size() == 0) {
            showEmpty();
        } else {
            showContent();
            goodsAdapter.setGoods(infos);
        }
        mRefreshLayout.setRefreshing(false);

    }


    @Override
    public void showLoadFailed() {
        showError();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears the pending id so a later payment event does not start this game again. It then opens
     * the game page with the goods id, its URL and the cached pay options, which are null if
     * showPayOptions has not run.
     */
    @Override
    public void onGameStart(String goodsId, GameStartInfo gameStartInfo) {
        UserManager.getInstance().refreshUserInfo();
        pendingGoodsId = null;
        hideActivityLoading();
        ARouter.getInstance().build("/index/game").withString("goodsid", goodsId)
                .withString("url", gameStartInfo.getGameUrl()).withParcelableArrayList("payopinion", payOptions)
                .navigation();
    }

    @Override
    public void onGameStartFailed(String goodsId, int code, String message) {
        hideActivityLoading();
        UserManager.getInstance().refreshUserInfo();
        // Code 100 shows the error_no_money toast and opens the pay dialog for this goods, so a
        // successful payment can restart it through payResult. Any other code shows the server
        // message.
        if (code == 100) {
            showToast(R.string.error_no_money);
            showPayDialog(goodsId);
        } else {
            showToast(message);
        }
    }

    @Override
    public void showPayOptions(PayDialogData payDialogData) {
        // Replaces the cache with a fresh copy each time, and getPayOption must not return null.
        payOptions = new ArrayList<>();
        payOptions.addAll(payDialogData.getPayOption());
    }

    /**
     * Delivered on the main thread by EventBus. A success with a pending goods id retries
     * startGame; any other result drops the pending id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResult result) {
        if (result.isSuc() && !TextUtils.isEmpty(pendingGoodsId)) {
            ((BoxContract.BoxPresenter) getPresenter()).startGame(pendingGoodsId);
        } else {
            pendingGoodsId = null;
        }
    }

    /**
     * Does nothing until pay options have loaded. pendingGoodsId is set only when the pay button
     * is clicked, not when the dialog opens, so closing without paying sets nothing new.
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    public void showPayDialog(final String goodsId) {

        if (payOptions != null) {
            PayDialogFragment payDialogFragment;
            payDialogFragment = PayDialogFragment.newInstance(payOptions, goodsId);

            payDialogFragment.setPayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingGoodsId = goodsId;

                }
            });
            if (!payDialogFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(payDialogFragment, "pay").commitAllowingStateLoss();
            }
        }
    }


    /**
     * Goods-row tap from GoodsAdapter. If the last accepted tap is too recent, it only shows a
     * toast. Otherwise, when position still lies inside the current list, which a refresh may have
     * emptied, it records the time and opens the detail page for that goods id.
     */
    @Override
    public void onSelected(int position) {
        if (!UrlSigner.isOlderThan1Second(lastClickTime)) {
            showToast(R.string.error_click_quick);
        } else  {
            if (position < goodsAdapter.getGoods().size()) {
                lastClickTime = System.currentTimeMillis();
                navigateWithType("/box/detail", goodsAdapter.getGoods().get(position).getId()
                );
            }
        }
    }

    @Override
    public void onClick(View v) {
        // registerListeners attaches this listener only to mPlayershowBtn. The recharge case opens
        // the host's pay dialog, but only when the host is a BaseActivity.
        switch (v.getId()) {
            case R.id.home_playershow_btn:
                navigate("/index/playershow");
                break;
            case R.id.home_recharge_coin_layout:
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPayDialog();
                }
                break;
        }
    }

    /**
     * User changes are ignored here; the welcome line uses the nickname only once, in
     * initNotification.
     */
    @Override
    public void onUserChanged(UserInfo userInfo) {

    }
}
