/*
 * Runs the home screen. It shows an auto-scrolling banner, a four-column top menu and a floating
 * button taken from the cached nav menu, a scrolling notification line, the coin balance, and one
 * list page per room category under tabs. It is the view half of an MVP pair: initView wires the
 * widgets and asks the presenter for pay options and banners. When the nav link carries a game id,
 * it also asks for room categories and notifications, and the presenter answers through the show
 * methods. Starting a game runs playGame, then startGame, then showGameStart, which opens the game
 * route. Error code 100 opens the pay dialog, the goods id is remembered when the user taps pay,
 * and payResult retries the start when a PayResult event reports success.
 */
package com.kj.box.module.Shoot;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.base.MvpFragment;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.MineMenu;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.PayOptionInfo;
import com.kj.box.bean.PayResult;
import com.kj.box.bean.RoomCategoryData;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.Shoot.List.DollsListFragment;
import com.kj.box.module.Shoot.pay.PayDialogFragment;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UriActions;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.AutoScrollViewPager;
import com.kj.box.widget.GridSpacingDecoration;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.MarqueeTextView;
import com.kj.box.widget.StringResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MvpFragment implements View.OnClickListener, UserManager.UserListener, HomeContract.HomeView, StringResultCallback {
    private int lastSelectedPosition = -1;
    private int lastTabPosition = -1;
    /**
     * Created in initBanner and refilled by showBanners; the banner adapter keeps its own copy.
     */
    private List<ActivityInfo> activityList;
    private BannerPagerAdapter bannerAdapter;

    @Bind(R.id.banner)
    AutoScrollViewPager mBannerPager;
    @Bind(R.id.home_top_menu_list)
    RecyclerView rvTopMenu;
    private MenuAdapter topMenuAdapter;
    private GridLayoutManager gridLayoutManager;
    @Bind(R.id.home_doll_tip_view)
    RelativeLayout mTipView;
    @Bind(R.id.tv_notification)
    MarqueeTextView tvNotification;
    @Bind(R.id.home_playershow_btn)
    ImageView mPlayershowBtn;
    @Bind(R.id.home_recharge_coin)
    TextView tvRechargeCoin;
    @Bind(R.id.home_recharge_coin_layout)
    RelativeLayout rlRecharge;
    /**
     * Set only when the user taps pay in the dialog opened for a goods id; cleared by
     * showGameStart and by any payResult that does not retry.
     */
    private String pendingGoodsId;
    @Bind(R.id.tablayout_home_page)
    XTabLayout mTabLayoutHome;
    @Bind(R.id.viewpager_home_page)
    ViewPager mViewPagerHome;
    DollsPagerAdapter dollsPagerAdapter;
    @Bind(R.id.game_free_btn)
    ImageView btnGameFree;
    /**
     * The "game" query parameter of the nav link; "" when the link has none, null when no nav menu
     * is cached.
     */
    String gameId;
    NavMenuInfo navMenuInfo;
    /**
     * Null until the first showPayOptions; showPayDialog does nothing while it is null, and it is
     * passed as is to the game route.
     */
    private ArrayList<PayOptionInfo> payOptions;


    @NonNull
    @Override
    public HomeContract.HomePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        // Runs each time the fragment becomes visible, so balance, notifications and pay options
        // are refreshed; the presenter skips notifications when gameId is null or empty.
        UserManager.getInstance().refreshUserInfo();
        ((HomeContract.HomePresenter) getPresenter()).loadNotifications(gameId);
        ((HomeContract.HomePresenter) getPresenter()).loadPayOptions();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onHidden() {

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
    protected void initView() {
        // Order matters: initTopMenu loads navMenuInfo, which parseGameLink reads, and initBanner
        // creates the adapter and list that showBanners fills, so both run before the presenter
        // calls.
        initBanner();
        initTopMenu();
        initNotification();
        registerEvents();
        parseGameLink();
        ((HomeContract.HomePresenter) getPresenter()).loadPayOptions();
        ((HomeContract.HomePresenter) getPresenter()).loadBanners();
    }

    @Override
    protected View createStatusView() {
        return mTipView;
    }

    private void registerEvents() {
        // Lets payResult receive PayResult events; undone in onDestroy together with the
        // UserManager listener.
        EventBus.getDefault().register(this);
        UserManager.getInstance().addListener(this);
        mPlayershowBtn.setOnClickListener(this);
        rlRecharge.setOnClickListener(this);
        // The user info may not be loaded yet. onUserChanged fills in the balance later.
        if (UserManager.getInstance().getUserInfo() != null) {
            tvRechargeCoin.setText(UserManager.getInstance().getUserInfo().getCoin_total());
        }
    }

    @Override
    public void showRoomCategories(List<RoomCategoryData> roomCategories) {
        // Up to four categories share the tab strip's width in fixed mode; five or more scroll.
        if (roomCategories.size() < 5) {
            mTabLayoutHome.setTabMode(XTabLayout.MODE_FIXED);
        } else {
            mTabLayoutHome.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }
        // A new adapter replaces any pages from an earlier call.
        dollsPagerAdapter = new DollsPagerAdapter(activity, getSupportFragmentManager(), roomCategories);
        mViewPagerHome.setAdapter(dollsPagerAdapter);
        mTabLayoutHome.setupWithViewPager(mViewPagerHome);
        List<DollsListFragment> fragments = dollsPagerAdapter.getFragments();
        // With this listener, a selection on any category page reaches onResult, which starts the
        // game for that goods id.
        for (DollsListFragment fragment : fragments) {
            fragment.setSelectListener(this);
        }
        // Only exactly one category hides the strip; an empty list leaves it visible.
        if (roomCategories.size() == 1) {
            mTabLayoutHome.setVisibility(View.GONE);
        } else {
            mTabLayoutHome.setVisibility(View.VISIBLE);
        }
        // setupWithViewPager created one tab per page, so getTabAt(i) exists for each category.
        for (int i = 0; i < roomCategories.size(); i++) {
            XTabLayout.Tab xTab = mTabLayoutHome.getTabAt(i);
            xTab.setCustomView(R.layout.item_shoot_doll_tab);
            TextView title = xTab.getCustomView().findViewById(R.id.tab_main_text);
            title.setText(roomCategories.get(i).getName());
        }

        mTabLayoutHome.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                TextView titleSelected = tab.getCustomView().findViewById(R.id.tab_main_text);
                // The selected tab's title gets the highlight shape, and onTabUnselected resets it
                // to transparent.
                titleSelected.setBackground(getResources().getDrawable(R.drawable.home_tablist_background_shape));
                // false switches pages without the smooth scroll animation.
                mViewPagerHome.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab_main_text);
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // The listener is attached after setup, so it never fires for the initial tab. Tab 0 is
        // highlighted by hand; an empty category list has none.
        if (roomCategories.size() > 0) {
            TextView title = mTabLayoutHome.getTabAt(0).getCustomView().findViewById(R.id.tab_main_text);
            title.setBackground(getResources().getDrawable(R.drawable.home_tablist_background_shape));
        }
        mViewPagerHome.setCurrentItem(0);
    }


    private void initBanner() {
        mBannerPager.setInterval(3000);
        mBannerPager.setAutoScrollDurationFactor(6.5);
        bannerAdapter = new BannerPagerAdapter(activity);
        mBannerPager.setAdapter(bannerAdapter);
        mBannerPager.startAutoScroll();
        activityList = new ArrayList<>();
    }

    public void initTopMenu() {
        // The decoration below uses the same span count of 4 as this layout manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvTopMenu.setLayoutManager(gridLayoutManager);
        topMenuAdapter = new MenuAdapter(getActivity());
        rvTopMenu.setAdapter(topMenuAdapter);
        rvTopMenu.addItemDecoration(new GridSpacingDecoration(4, 0, false));
        topMenuAdapter.setItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                MineMenu menu = topMenuAdapter.getMenus().get(position);
                // Each top menu item hands its link to UriActions wrapped in a WebJsData.
                UriActions.handleWebJsData(activity, new WebJsData(10000, menu.getLink()));
            }
        });
        // When no nav menu is cached under this key, the top menu stays empty and the float button
        // is not made visible here.
        navMenuInfo = UserPrefs.getInstance().getNavMenu("/game/shoot");
        if (navMenuInfo != null) {
            topMenuAdapter.setMenus(navMenuInfo.getTopMenu());
            if (navMenuInfo.getFloatButton() != null) {
                btnGameFree.setVisibility(View.VISIBLE);
                ImageLoader.loadWithPlaceholder(navMenuInfo.getFloatButton().getIcon(), btnGameFree, R.drawable.main_tab_test);
            }
        }
        btnGameFree.setOnClickListener(this);
    }

    private void parseGameLink() {
        if (navMenuInfo != null) {
            Uri link = Uri.parse(navMenuInfo.getLink());
            // getQueryParameter returns null when the parameter is missing, so a link with game=7
            // gives "7" and a link without it gives "".
            gameId = link.getQueryParameter("game") == null ? "" : link.getQueryParameter("game");
            // Without a game id, neither room categories nor notifications are requested here.
            if (!TextUtils.isEmpty(gameId)) {
                ((HomeContract.HomePresenter) getPresenter()).loadRoomCategories(gameId);
                ((HomeContract.HomePresenter) getPresenter()).loadNotifications(gameId);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the height is read after layout has measured the view; the null check covers
        // views unbound before the runnable runs.
        tvRechargeCoin.post(new Runnable() {
            @Override
            public void run() {
                if (tvRechargeCoin != null) {
                    int height = tvRechargeCoin.getMeasuredHeight();
                    // The notification image is kept two units shorter than the balance text: a
                    // measured height of 40 gives 38.
                    tvNotification.setImgHeight(height - 2);
                }
            }
        });
    }

    public void initNotification() {
        tvNotification.setTextStillTime(2000);
        tvNotification.setTextColor(getResources().getColor(R.color.home_tab_bg));
        if (UserManager.getInstance().getUserInfo() != null) {
            // The welcome string is formatted with the nickname, or with "" before user info
            // exists, and the app name is appended.
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome), UserManager.getInstance().getUserInfo().nickname) + activity.getResources().getString(R.string.app_name));
        } else {
            tvNotification.addText(String.format(activity.getResources().getString(R.string.notification_welcome), "") + activity.getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void showBanners(List<ActivityInfo> activityInfos) {
        activityList.clear();
        activityList.addAll(activityInfos);
        // An empty result sends nothing to the adapter, so the banners already shown stay.
        if (activityList.size() != 0) {
            bannerAdapter.setActivities(activityList);
        }
    }

    @Override
    public void showNotifications(List list) {
        tvNotification.setTextArrays(list);
    }

    @Override
    public void showGameStart(String goodsId, GameStartInfo startInfo) {
        UserManager.getInstance().refreshUserInfo();
        // Cleared so a later PayResult event does not start the same game again.
        pendingGoodsId = null;
        hideActivityLoading();
        // payOptions may still be null here if the pay options request has not yet succeeded.
        ARouter.getInstance().build("/index/game")
                .withString("goodsid", goodsId)
                .withString("url", startInfo.getGameUrl())
                .withParcelableArrayList("payopinion", payOptions)
                .navigation();
    }


    @Override
    public void showGameStartError(final String goodsId, int code, String msg) {
        hideActivityLoading();
        UserManager.getInstance().refreshUserInfo();
        // Code 100 shows the not-enough-money toast and opens the pay dialog for the same goods;
        // any other code shows the server message.
        if (code == 100) {
            showToast(R.string.error_no_money);
            showPayDialog(goodsId);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showPayOptions(PayDialogData payDialogData) {
        // Replaces any earlier options.
        payOptions = new ArrayList<>();
        payOptions.addAll(payDialogData.getPayOption());
    }


    @Override
    public void showRoomError() {
        showError();
    }

    // Retries the game start for the pending goods once the payment succeeded
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResult result) {
        // Retries only after a successful payment that followed a pay tap in this fragment's
        // dialog; a recharge started elsewhere finds pendingGoodsId empty and only clears it.
        if (result.isSuc() && !TextUtils.isEmpty(pendingGoodsId)) {
            ((HomeContract.HomePresenter) getPresenter()).startGame(pendingGoodsId);
        } else {
            pendingGoodsId = null;
        }
    }

    public void playGame(String goodsId) {
        // The loading indicator is hidden again in showGameStart or showGameStartError.
        showActivityLoading();
        ((HomeContract.HomePresenter) getPresenter()).startGame(goodsId);
    }

    public void showPayDialog(final String goodsId) {
        if (payOptions != null) {
            PayDialogFragment fragment = PayDialogFragment.newInstance(payOptions, goodsId);
            fragment.setPayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods id is remembered only when the user taps pay, not when the dialog
                    // opens.
                    pendingGoodsId = goodsId;
                }
            });
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                // after the host's state is saved.
                getSupportFragmentManager().beginTransaction().add(fragment, "pay").commitAllowingStateLoss();
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_playershow_btn:
                navigate("/index/playershow");
                break;
            case R.id.home_recharge_coin_layout:
                // Balance recharge goes through the host activity's own pay dialog, and only when
                // the host is a BaseActivity.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPayDialog();
                }
                break;
            case R.id.game_free_btn:
                UriActions.openDeepLink(activity, navMenuInfo.getFloatButton().getLink());
                break;
        }
    }

    @Override
    public void onUserChanged(UserInfo userInfo) {
        // A null user leaves the previous balance text in place.
        if (userInfo != null) {
            tvRechargeCoin.setText(userInfo.getCoin_total());
        }
    }

    @Override
    public void onResult(String goodsId) {
        // Called by the category pages through the select listener set in showRoomCategories.
        playGame(goodsId);
    }
}
