/*
 * Shows an invite picture fetched from the server and lets the user share it to one of four
 * platforms. loadShareInfo runs on setup and on each pull-to-refresh: it starts the spinner, hides
 * the share buttons, requests the picture URL with the user's token and stores it in
 * shareImageUrl. A non-empty URL is loaded into the image view, and a second load of the same URL
 * reveals the buttons when it is ready. An empty URL or a failed request shows the empty view.
 * Each share button passes shareImageUrl to ShareHelper, and activity results are forwarded to
 * UMShareAPI.
 */
package com.kj.box.module.mine.invite;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kj.box.R;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.util.ShareHelper;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.ShareInfo;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 邀请好友页面，显示分享图片，并可分享
 */

@Route(path = "/user/invite")
public class InviteShareActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.share_img)
    ImageView mShare;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.share_layout)
    LinearLayout mShareLayout;

    @Bind(R.id.share_to_circle)
    LinearLayout mShareToCircle;
    @Bind(R.id.share_to_friend)
    LinearLayout mShareToFriend;
    @Bind(R.id.empty_layout)
    RelativeLayout mEmptylayout;
    @Bind(R.id.share_to_qq)
    LinearLayout mShareToQQ;
    @Bind(R.id.share_to_q_zone)
    LinearLayout mShareToQZone;

    /**
     * Set from each successful response, even an empty one; the share buttons read it on tap, and
     * they are only shown after the picture has loaded.
     */
    private String shareImageUrl;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_share;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setupViews also makes the first loadShareInfo call.
        setupViews();
    }


    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected View getEmptyTargetView() {
        return mEmptylayout;
    }

    private void setupViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        mShareToCircle.setOnClickListener(this);
        mShareToFriend.setOnClickListener(this);
        mShareToQQ.setOnClickListener(this);
        mShareToQZone.setOnClickListener(this);
        // Pulling down repeats the whole load, hiding the buttons again until the new picture is
        // ready.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShareInfo();
            }
        });
        loadShareInfo();
    }

    private void loadShareInfo() {
        // The spinner and hidden share buttons stay that way until the image has actually finished
        // loading, or there is no image to load.
        mRefreshLayout.setRefreshing(true);
        mShareLayout.setVisibility(View.GONE);
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        // Although observeOn comes before subscribeOn, subscribeOn still moves the request to the
        // io scheduler, and observeOn delivers the callbacks on the main thread, so views can be
        // touched in them.
        service.getInviteShareImage(UserManager.getInstance().getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                if (!isActivityGone()) {
                    shareImageUrl = s;
                    // An empty URL stops the spinner and shows the empty view.
                    if (TextUtils.isEmpty(shareImageUrl)) {
                        mRefreshLayout.setRefreshing(false);
                        showEmptyView();
                    } else {
                        // This load fills the visible image view; the one below only reports when
                        // the same picture is ready.
                        Glide.with(getApplicationContext())
                                .load(shareImageUrl)
                                .into(mShare);
                        Glide.with(getApplicationContext()).load(shareImageUrl)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // The picture may finish loading after the screen has
                                        // closed, so the activity is checked again here.
                                        if (!isActivityGone()) {
                                            mRefreshLayout.setRefreshing(false);
                                            mShareLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                    }

                }
            }

            @Override
            protected void onFailure(int status, String msg) {
                if (!isActivityGone()) {
                    mRefreshLayout.setRefreshing(false);
                    showEmptyView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Friends and the circle use ShareHelper's named platform and image-type constants;
            // all four buttons share the same URL.
            case R.id.share_to_friend:
                ShareHelper.share(new ShareInfo(shareImageUrl, ShareHelper.PLATFORM_WEIXIN, ShareHelper.TYPE_IMAGE), this);
                break;
            case R.id.share_to_circle:
                ShareHelper.share(new ShareInfo(shareImageUrl, ShareHelper.PLATFORM_WEIXIN_CIRCLE, ShareHelper.TYPE_IMAGE), this);
                break;

            case R.id.share_to_qq:
                ShareHelper.share(new ShareInfo(shareImageUrl, 107, 2), this);
                break;
            case R.id.share_to_q_zone:
                ShareHelper.share(new ShareInfo(shareImageUrl, 102, 2), this);
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * The result goes to the base class first and then to UMShareAPI, so the share library gets
     * the outcome of the activities it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
