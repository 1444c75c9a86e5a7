/*
 * Shows one box room: a toolbar whose title and optional right-hand link come from the server,
 * above three tabbed pages built from BoxListRoomFragment, BoxHistoryFragment and BoxGiftFragment.
 * ARouter opens it at /box/detail with a typeId extra. initViews injects that id first, then
 * builds the toolbar and tabs, then requests the room detail, because both the tab fragments and
 * the request read typeId. The detail reply sets the title, is posted as a sticky EventBus event,
 * and may supply the link that the right-hand text opens.
 */
package com.kj.box.module.Box.boxdetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.BoxDetailData;
import com.kj.box.bean.MainTab;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.Box.boxdetail.boxList.BoxListRoomFragment;
import com.kj.box.module.Box.boxdetail.buyHistory.BoxHistoryFragment;
import com.kj.box.module.Box.boxdetail.giftList.BoxGiftFragment;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.util.UriActions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/box/detail")
public class BoxDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.title)
    TextView tvTitle;

    @Bind(R.id.toolbar_title_right)
    TextView tvRight;

    @Bind(R.id.tablayout_home_page)
    XTabLayout mTabLayoutHome;
    @Bind(R.id.viewpager_home_page)
    ViewPager mViewPagerHome;
    /**
     * Filled by ARouter.inject from the "typeId" Intent extra. It stays null before initViews runs
     * the injection, or if the extra is missing.
     */
    @Autowired(name = "typeId")
    String typeId;

    BoxDetailPagerAdapter pagerAdapter;
    /**
     * Set from the first top-menu entry of the detail reply. It stays null when the reply has no
     * top menu, and onClick then ignores taps on the right-hand text.
     */
    private String link;


    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run before initTabs and loadBoxDetail, both of which read typeId.
        ARouter.getInstance().inject(this);
        initToolbar();
        initTabs();
        loadBoxDetail();
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    public void initToolbar() {
        mToolbar.setTitle("");
        // The navigation icon and the right-hand text both go to onClick, which tells them apart
        // by view id.
        mToolbar.setNavigationOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void initTabs() {
        List<MainTab> tabs = new ArrayList<>();
        // The first two tabs receive typeId; the third is created with no arguments.
        MainTab tab1 = new MainTab(getString(R.string.box_detail_tab1),
                BoxListRoomFragment.newInstance(typeId));
        MainTab tab2 = new MainTab(getString(R.string.box_detail_tab2),
                BoxHistoryFragment.newInstance(typeId));
        MainTab tab3 = new MainTab(getString(R.string.box_detail_tab3), new BoxGiftFragment());
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        mTabLayoutHome.setTabMode(XTabLayout.MODE_FIXED);
        // The order of the tabs list is the page order in the pager and in the tab strip.
        pagerAdapter = new BoxDetailPagerAdapter(this, getSupportFragmentManager(), tabs);
        mViewPagerHome.setAdapter(pagerAdapter);
        mTabLayoutHome.setupWithViewPager(mViewPagerHome);

        mViewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position is the page at the left edge. Dragging from tab 0 toward tab 1 keeps
            // reporting 0, so swipe-back stays unlocked until tab 1 fills the screen. Dragging
            // back from tab 1 reports 0 as soon as tab 0 starts to appear, which unlocks it again.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // Swipe-back is only allowed while on the first tab
                if (position != 0) {
                    slidrConfig.lock();
                } else {
                    slidrConfig.unlock();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadBoxDetail() {
        ApiClient.getInstance().createService(ApiService.class)
                .getRoomDetail(UserManager.getInstance().getUserId(), typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BoxDetailData>() {
                    @Override
                    protected void onSuccess(BoxDetailData data) {
                        // The room may be closed by the time the reply arrives, its views unbound.
                        if (isActivityGone()) {
                            return;
                        }
                        // Sets the toolbar title from the room detail in the reply.
                        tvTitle.setText(data.getRoomDetail().getTitle());
                        // Sticky posting keeps this BoxDetailData in EventBus, so subscribers that
                        // register after the reply still receive it.
                        EventBus.getDefault().postSticky(data);
                        // Only the first top-menu entry is used. When the list is null or empty,
                        // tvRight keeps its layout visibility and link stays unset.
                        if (data.getTopMenu() != null && data.getTopMenu().size() > 0) {
                            tvRight.setVisibility(View.VISIBLE);
                            tvRight.setText(data.getTopMenu().get(0).getName());
                            link = data.getTopMenu().get(0).getLink();
                        }
                    }

                    // A failure leaves the title and the right-hand text unchanged.
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_right:
                if (!TextUtils.isEmpty(link)) {
                    // The link is wrapped as an open-link action and passed to UriActions.
                    UriActions.handleWebJsData(this, new WebJsData(UriActions.TYPE_OPEN_LINK, link));
                }
                break;
            // The only other view registered with this listener is the toolbar's navigation
            // button, so any other id acts as back.
            default:
                onBackPressed();
                break;
        }
    }
}
