/*
 * Confirm-order screen for buying a box. It reads the box details and box number from the route,
 * fills the order summary, shows the pay rows the box allows, and asks BoxOrderPresenter for
 * coupons. Tapping a pay row disables it, shows the waiting dialog, and requests pay parameters
 * with the current couponId. The presenter answers through the PayView callbacks, which launch
 * Alipay or WeChat and re-enable the row. A successful PayResult posted on EventBus opens the
 * success dialog, and either of that dialog's buttons finishes the activity.
 */
package com.kj.box.module.Box.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.BoxDetailData;
import com.kj.box.bean.PayChannel;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.bean.PayResult;
import com.kj.box.bean.WeChatPayInfo;
import com.kj.box.bean.WeChatPayReturnData;
import com.kj.box.bean.ZfbPayInfo;
import com.kj.box.module.Shoot.pay.AlipayHelper;
import com.kj.box.module.Shoot.pay.CouponAdapter;
import com.kj.box.module.Shoot.pay.PayResultHandler;
import com.kj.box.module.Shoot.pay.WeChatApiProvider;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.StringResultCallback;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盒子-confirm order activity
 */

@Route(path = "/box/pay")
public class BoxOrderActivity extends MvpActivity implements View.OnClickListener, PayContract.PayView {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.pay_price_rv)
    RecyclerView rvPayCoupon;
    @Bind(R.id.box_order_num)
    TextView tvOrderNum;
    @Bind(R.id.box_order_area)
    TextView tvOrderArea;
    @Bind(R.id.box_order_icon)
    ImageView ivOrderIcon;
    @Bind(R.id.box_order_title)
    TextView tvTitle;
    @Bind(R.id.box_order_info)
    TextView tvInfo;
    @Bind(R.id.box_order_price)
    TextView tvPrice;

    @Bind(R.id.layout_order_zfb)
    RelativeLayout rlzfbLayout;
    @Bind(R.id.layout_order_wx)
    RelativeLayout rlwxLayout;

    @Bind(R.id.iv_order_zfb)
    ImageView ivPayZfb;
    @Bind(R.id.iv_order_wx)
    ImageView ivPayWx;

    private WrapContentLinearLayoutManager layoutManager;

    private CouponAdapter couponAdapter;

    /**
     * Must be present in the route: initViews reads its room detail directly to build the summary
     * and the coupon request.
     */
    @Autowired(name = "box")
    BoxDetailData boxDetail;

    /**
     * Box number from the "type" extra; it appears in the order number and info line and is sent
     * with both pay requests.
     */
    @Autowired(name = "type")
    String boxNo;
    /**
     * Set to "0" whenever a coupon list arrives, then to the first coupon whose status is "10",
     * and to the coupon the user picks; stays null if coupons never load.
     */
    private String couponId;


    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Every presenter call below casts getPresenter() back to PayContract.PayPresenter, which
        // newPresenter satisfies.
        return newPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_box_confirm_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews so that payResult stops receiving events once the
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run before any use of boxDetail or boxNo below, since both are only filled here.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        rlzfbLayout.setOnClickListener(this);
        rlwxLayout.setOnClickListener(this);

        layoutManager = new WrapContentLinearLayoutManager(this);
        rvPayCoupon.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter(this);
        rvPayCoupon.setAdapter(couponAdapter);
        rvPayCoupon.addItemDecoration(new TopSpacingDecoration(30));
        couponAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                // The picked coupon replaces the one chosen in showCoupons.
                PayCouponInfo payCouponInfo = couponAdapter.getCoupons().get(position);
                couponId = payCouponInfo.getId();
            }
        });
        // Concatenates user id, room id and boxNo as strings, e.g. "12" + "7" + "3" gives
        // "1273".
        tvOrderNum.setText(String.format(getResources().getString(R.string.box_order_number),
                UserManager.getInstance().getUserInfo().id + boxDetail.getRoomDetail().getId() + boxNo));
        tvOrderArea.setText(boxDetail.getRoomDetail().getTitle());
        tvTitle.setText(boxDetail.getRoomDetail().getSub_title());
        tvInfo.setText(String.format(getString(R.string.box_order_info), boxNo));
        tvPrice.setText(String.format(getString(R.string.box_order_price), boxDetail.getRoomDetail().getPay_amount()));
        // Only the first image is shown, so the room's image list must not be empty.
        ImageLoader.load(boxDetail.getRoomDetail().getImages().get(0), ivOrderIcon);

        updatePayChannels();
        // Request for coupons
        ((PayContract.PayPresenter) getPresenter()).loadCoupons(boxDetail.getRoomDetail().getPay_amount());


    }

    /**
     * Decides which pay rows to show from boxDetail's channel list. With two entries, both rows
     * show; channel 1 loads its icon into the WeChat row and any other value into the Alipay row.
     * For example, [1, 2] shows both rows, with the icon for 1 in ivPayWx and the icon for 2 in
     * ivPayZfb. With one entry, only that entry's row shows. With zero entries or more than two,
     * both rows hide. A null list leaves the visibility from the layout untouched.
     */
    private void updatePayChannels() {
        if (boxDetail != null && boxDetail.getPayChannel() != null) {
            if (boxDetail.getPayChannel().size() == 2) {
                rlwxLayout.setVisibility(View.VISIBLE);
                rlzfbLayout.setVisibility(View.VISIBLE);
                for (PayChannel p : boxDetail.getPayChannel()) {
                    if (p.getChannel() == 1) {
                        ImageLoader.loadCenterCrop(p.getImage(), ivPayWx);
                    } else {
                        ImageLoader.loadCenterCrop(p.getImage(), ivPayZfb);
                    }
                }
            } else if (boxDetail.getPayChannel().size() == 1) {
                PayChannel p = boxDetail.getPayChannel().get(0);
                if (p.getChannel() == 1) {
                    rlwxLayout.setVisibility(View.VISIBLE);
                    rlzfbLayout.setVisibility(View.GONE);
                    ImageLoader.loadCenterCrop(p.getImage(), ivPayWx);
                } else {
                    rlwxLayout.setVisibility(View.GONE);
                    rlzfbLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadCenterCrop(p.getImage(), ivPayZfb);
                }
            } else {
                rlwxLayout.setVisibility(View.GONE);
                rlzfbLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleIntentExtras(Bundle args) {


    }


    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The toolbar's navigation click also lands here; it matches neither row id, so it falls
        // to the default and closes the screen.
        switch (v.getId()) {
            case R.id.layout_order_zfb:
                onAliPayClick();
                break;
            case R.id.layout_order_wx:
                onWeChatPayClick();
                break;
            default:
                onBackPressed();
                break;
        }

    }

    /**
     * Disabling the row blocks a second request until showWeChatPayInfo or onPayChannelFailed(1)
     * re-enables it.
     */
    public void onWeChatPayClick() {
        // 设置不可点击，
        rlwxLayout.setClickable(false);
        showWaitingDialog();
        // 请求
        ((PayContract.PayPresenter) getPresenter()).requestWeChatPay(couponId, boxDetail.getRoomDetail().getId(), boxNo);
    }

    /**
     * Same guard as the WeChat path; showAliPayInfo or onPayChannelFailed(0) re-enables the row.
     */
    public void onAliPayClick() {
        rlzfbLayout.setClickable(false);
        showWaitingDialog();
        ((PayContract.PayPresenter) getPresenter()).requestAliPay(couponId, boxDetail.getRoomDetail().getId(), boxNo);
    }

    @NonNull
    public PayContract.PayPresenter newPresenter() {
        return new BoxOrderPresenter();
    }

    @Override
    public void showCoupons(List<PayCouponInfo> coupons) {
        // Resets first, so a reload with no status "10" coupon sends "0" rather than an older
        // selection.
        this.couponId = "0";
        // An empty list only clears the adapter and leaves the list view's visibility as it was.
        if (coupons.size() != 0) {
            rvPayCoupon.setVisibility(View.VISIBLE);
            for (PayCouponInfo payCouponInfo : coupons) {
                // Only the first coupon whose status equals "10", ignoring case, is preselected.
                // For example, statuses "20", "10", "10" select the second coupon only, because of
                // the break.
                if (payCouponInfo.getStatus().equalsIgnoreCase("10")) {
                    payCouponInfo.setSelect(true);
                    this.couponId = payCouponInfo.getId();
                    break;
                }
            }
            couponAdapter.clearCoupons();
            couponAdapter.addCoupons(coupons);
            return;
        }
        couponAdapter.clearCoupons();
        couponAdapter.addCoupons(coupons);

    }

    @Override
    public void showCouponError() {
        // Leaves couponId unchanged, so it stays null when no coupon list has ever arrived.
        hideWaitingDialog();
        rvPayCoupon.setVisibility(View.GONE);
    }

    @Override
    public void showAliPayInfo(ZfbPayInfo zfbPayInfo) {
        // 调起支付宝
        AlipayHelper.pay(this, zfbPayInfo.getPayParam(), new PayResultHandler(GloabApp.getInstance()));
        // Re-enabled as soon as the parameters are handed to AlipayHelper, whatever the payment
        // outcome turns out to be.
        rlzfbLayout.setClickable(true);
        hideWaitingDialog();
    }

    @Override
    public void showWeChatPayInfo(WeChatPayReturnData weChatPayInfo) {
        WeChatPayInfo info = weChatPayInfo.getPayParam();
        // Copies the server's WeChat parameters into the SDK request field by field; the numeric
        // timestamp is turned into the string that PayReq holds.
        PayReq request = new PayReq();
        request.appId = info.getAppid();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.packageValue = info.getPackageX();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = String.valueOf(info.getTimestamp());
        request.sign = info.getSign();

        // The API instance is looked up with the appid taken from this response, not from a local
        // constant.
        WeChatApiProvider.getWxApiWithAppId(this, info.getAppid()).sendReq(request);
        rlwxLayout.setClickable(true);
        hideWaitingDialog();
    }

    @Override
    public void onPayChannelFailed(int channel) {
        hideWaitingDialog();
        // Channel 1 is the WeChat failure path in the presenter; any other value, including the
        // Alipay path's 0, re-enables the Alipay row.
        if (channel == 1){
            rlwxLayout.setClickable(true);
        }else {
            rlzfbLayout.setClickable(true);
        }
    }

    /**
     * Delivered on the main thread, where fragment transactions belong. A result that is not
     * successful does nothing, so the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResult payResult) {
        // 付款成功，弹出购买成功对话框
        if (payResult.isSuc()) {
            showPayDialog();

        }
    }

    @Override
    public void showPayDialog() {
        BoxBuySucDialogFragment dialogFragment = new BoxBuySucDialogFragment();
        // Either dialog button ends this activity through this callback.
        dialogFragment.setListener(new StringResultCallback() {
            @Override
            public void onResult(String resultCode) {
                finish();
            }
        });

        if (!dialogFragment.isAdded()) {
            // commitAllowingStateLoss lets the dialog be added even if the event arrives after the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction().add(dialogFragment, "paySuc").commitAllowingStateLoss();
        }
    }

}
