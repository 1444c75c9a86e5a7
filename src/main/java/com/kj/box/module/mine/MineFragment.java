/*
 * Shows the user's name and avatar above two menu lists, a three-column top grid and a vertical
 * main list, and opens tapped items' links through UriActions. Both menus are first filled from
 * the cached "/user/center" entry, then replaced whenever the presenter's config request returns
 * to onConfigLoaded. The fragment registers with UserManager in initViews and unregisters in
 * onDestroy, so between those calls a user change reloads config and the header. Pull-to-refresh
 * asks UserManager for fresh user info and hides the spinner after one second.
 */
package com.kj.box.module.mine;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.MvpFragment;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.MineMenu;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.WebJsData;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UriActions;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.GridSpacingDecoration;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.WrapContentLinearLayoutManager;

public class MineFragment extends MvpFragment implements View.OnClickListener, UserManager.UserListener, MineContract.View2 {

    @Bind(R.id.mine_name)
    TextView tvMineName;
    @Bind(R.id.mine_avatar)
    ImageView ivAvatar;
    @Bind(R.id.mine_menu_list)
    RecyclerView rvMenu;
    @Bind(R.id.mine_top_menu_list)
    RecyclerView rvTopMenu;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private TopMenuAdapter topMenuAdapter;
    private GridLayoutManager topMenuLayoutManager;
    private MineMenuAdapter menuAdapter;
    private WrapContentLinearLayoutManager menuLayoutManager;

    /**
     * True when the shown user's agent field equals 1; set in showUserInfo and checked before
     * avatar taps are handled.
     */
    private boolean isAgent;
    /**
     * Time in milliseconds of the last avatar tap that did not navigate; starting at 0 means the
     * first tap can never count as a double tap.
     */
    private long lastClickTime = 0;

    /**
     * 创建Presenter
     */
    @NonNull
    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Each time the fragment becomes visible the config is fetched again; the answer arrives in
     * onConfigLoaded or onError.
     */
    @Override
    protected void onVisible() {
        // 拉取配置
        ((MineContract.Presenter) getPresenter()).loadConfig();
    }

    @Override
    protected void onInvisible() {
        // 拉取配置
        ((MineContract.Presenter) getPresenter()).loadConfig();
    }

    @Override
    protected void onHidden() {
    }

    @Override
    protected View createStatusView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops UserManager from calling onUserChanged on a fragment whose
        // views are going away.
        UserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Needs the bound views and a cached user from UserManager, since showUserInfo(null) reads
     * that user's fields directly.
     */
    private void initViews() {
        // 添加我的信息监听
        UserManager.getInstance().addListener(this);

        // 头像点击事件
        ivAvatar.setOnClickListener(this);

        // 显示用户信息
        showUserInfo(null);

        // 设置布局管理器
        menuLayoutManager = new WrapContentLinearLayoutManager(activity);
        rvMenu.setLayoutManager(menuLayoutManager);
        menuAdapter = new MineMenuAdapter(activity);
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                // The position indexes the adapter's own list, which still holds divider entries,
                // so it matches the row that was tapped.
                MineMenu menu = menuAdapter.getMenus().get(position);
                // 链接跳转
                UriActions.handleWebJsData(activity, new WebJsData(UriActions.TYPE_OPEN_LINK, menu.getLink()));
            }
        });

        // 设置布局管理器
        topMenuLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvTopMenu.setLayoutManager(topMenuLayoutManager);
        topMenuAdapter = new TopMenuAdapter(getActivity());
        rvTopMenu.setAdapter(topMenuAdapter);
        rvTopMenu.addItemDecoration(new GridSpacingDecoration(3, 0, false));
        topMenuAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                MineMenu menu = topMenuAdapter.getMenus().get(position);
                // 链接跳转
                UriActions.handleWebJsData(activity, new WebJsData(UriActions.TYPE_OPEN_LINK, menu.getLink()));
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新我的信息
                UserManager.getInstance().refreshUserInfo();

                // The spinner is stopped after a fixed 1000 ms, not when the refresh finishes; the
                // activity check avoids touching views once the activity is closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        // 设置本地菜单缓存
        NavMenuInfo navMenuInfo = UserPrefs.getInstance().getNavMenu("/user/center");
        // Null when nothing was cached yet; the lists then stay empty until config arrives.
        if (navMenuInfo != null) {
            menuAdapter.setMenus(navMenuInfo.getMainMenu());
            topMenuAdapter.setMenus(navMenuInfo.getTopMenu());
        }

        // 绑定邀请
        ((MineContract.Presenter) getPresenter()).bindInvite();
    }

    private void showUserInfo(UserInfo userInfo) {
        // 使用缓存用户信息
        if (userInfo == null) {
            userInfo = UserManager.getInstance().getUserInfo();
        }
        // The mine_name string is formatted with the user id and nickname as its two arguments.
        tvMineName.setText(String.format(getString(R.string.mine_name), userInfo.id, userInfo.nickname));

        ImageLoader.loadCircle(activity, userInfo.avatar, ivAvatar, Color.parseColor("#8A75DA"));

        isAgent = userInfo.agent == 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_avatar:
                if (isAgent) {
                    onAvatarClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我的信息更新回调
     */
    @Override
    public void onUserChanged(UserInfo userInfo) {
        // Logout notifies with null; the screen is closing then, so there is nothing to show.
        if (userInfo == null) {
            return;
        }
        // 拉取配置
        ((MineContract.Presenter) getPresenter()).loadConfig();

        // 显示用户信息
        showUserInfo(userInfo);
    }

    @Override
    public void onConfigLoaded(ConfigInfo config) {
        // Looks up the same "/user/center" key as the cache; when the config has no such entry the
        // current menus are kept.
        NavMenuInfo navMenuInfo = UserPrefs.getInstance().findNavMenu(config, "/user/center");
        if (navMenuInfo != null) {
            menuAdapter.setMenus(navMenuInfo.getMainMenu());
            topMenuAdapter.setMenus(navMenuInfo.getTopMenu());
        }
    }

    /**
     * Errors are ignored, so the lists keep whatever they showed before.
     */
    @Override
    public void onError(int code, String message) {
    }

    /**
     * Navigates on a second tap within 800 ms of the first. With taps at 10000 and 10500 ms, the
     * first stores 10000 and the second sees 500 < 800 and opens "/user/myexchange". lastClickTime
     * is not updated on that path.
     */
    public void onAvatarClick() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            navigate("/user/myexchange");
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }

}
