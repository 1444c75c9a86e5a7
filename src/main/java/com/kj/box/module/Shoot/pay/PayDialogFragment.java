/*
 * Shows a dialog where the user picks a price option and possibly a coupon, then pays with WeChat
 * or Alipay. Options come from the fragment arguments, coupons are fetched from the server for the
 * selected option, and the visible pay buttons follow the channel list stored in UserPrefs. The
 * chosen option and coupon id are kept in fields that the pay methods send with the order request.
 * The server's answer is then handed to the WeChat SDK or to AlipayHelper, and the dialog closes.
 * Every request joins one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.kj.box.module.Shoot.pay;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.bean.PayChannel;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.PayOptionInfo;
import com.kj.box.bean.WeChatPayInfo;
import com.kj.box.bean.WeChatPayReturnData;
import com.kj.box.bean.ZfbPayInfo;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UserPrefs;
import com.kj.box.widget.GridSpacingDecoration;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.MaxHeightRecyclerView;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付弹出框
 */
public class PayDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Views bound by ButterKnife in onCreateView; they are only non-null between bind and unbind,
     * so the requests whose callbacks touch them are dropped at unbind.
     */
    @Bind(R.id.pay_price_rv)
    RecyclerView rvPayPrice;
    @Bind(R.id.pay_dialog_close)
    ImageView btnClose;
    @Bind(R.id.pay_coupon_rv)
    MaxHeightRecyclerView rvPayCoupon;
    @Bind(R.id.pay_my_diamond_count)
    TextView tvMyDiamond;
    @Bind(R.id.pay_btn_wx)
    LinearLayout btnPayWx;
    @Bind(R.id.pay_btn_zfb)
    LinearLayout btnPayZfb;
    @Bind(R.id.pay_btn_wx_icon)
    ImageView ivPayWx;
    @Bind(R.id.pay_btn_zfb_icon)
    ImageView ivPayZfb;
    private OptionAdapter priceAdapter;
    private GridLayoutManager priceLayoutManager;
    /**
     * Room id read from the arguments and sent with each pay request.
     */
    private String roomId;
    /**
     * String form of the chosen option's getOption value. It is null until an option is chosen,
     * and loadCoupons checks its answers against it.
     */
    private String selectedOption;
    /**
     * Id of the chosen coupon, sent with pay requests; loadCoupons resets it for each new option.
     */
    private String selectedCouponId;
    private CouponAdapter couponAdapter;
    private WrapContentLinearLayoutManager couponLayoutManager;
    /**
     * Optional hook, told with a null view that a pay button was tapped, before the request
     * starts.
     */
    private View.OnClickListener payClickListener;
    /**
     * The dialog's pending requests, dropped with its view so that no answer reaches a closed
     * dialog.
     */
    private CompositeDisposable requests = new CompositeDisposable();

    /**
     * Stores the options under "info" and the room id under "roomId"; setupViews reads both keys
     * back, so the names must stay in step.
     */
    public static PayDialogFragment newInstance(ArrayList<PayOptionInfo> payInfos, String roomId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("info", payInfos);
        args.putString("roomId", roomId);
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPayClickListener(View.OnClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay, container);
        ButterKnife.bind(this, view);
        // Back presses and outside touches do not close the dialog; only the close button or a
        // successful order request dismisses it.
        setCancelable(false);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onStart, once the dialog window is in place: full screen width, with height
            // wrapped to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes every pending request so none of their callbacks runs against the fields unbind
        // is about to null; clear, unlike dispose, leaves the container usable for a later view.
        requests.clear();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the bound views, so it runs here, after onCreateView has bound them.
        setupViews();
    }

    public void setupViews() {
        roomId = getArguments().getString("roomId");

        updatePayChannels();

        btnClose.setOnClickListener(this);
        btnPayWx.setOnClickListener(this);
        btnPayZfb.setOnClickListener(this);

        // Shows the user's coin total from UserManager.
        tvMyDiamond.setText(UserManager.getInstance().getUserInfo().getCoin_total());

        // Three columns, matching the span count given to the spacing decoration below; changing
        // one needs the other.
        priceLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvPayPrice.setLayoutManager(priceLayoutManager);
        priceAdapter = new OptionAdapter(getActivity());
        rvPayPrice.setAdapter(priceAdapter);
        int space = 15;
        rvPayPrice.addItemDecoration(new GridSpacingDecoration(3, space, false));
        ArrayList<PayOptionInfo> payInfos = getArguments().getParcelableArrayList("info");
        priceAdapter.addOptions(payInfos);
        // A tap stores the option before loading coupons, because loadCoupons drops any answer
        // whose amount no longer equals selectedOption.
        priceAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                PayOptionInfo info = priceAdapter.getOptions().get(position);
                selectedOption = "" + info.getOption();
                loadCoupons("" + info.getOption());
            }
        });
        // Loads coupons once, for the first option already marked selected in the arguments. With
        // none marked, selectedOption stays null and no coupons load until a tap. The answer
        // arrives on a later main-thread turn, after couponAdapter below has been set.
        for (PayOptionInfo info:payInfos){
            if (info.getSelected()==1){
                selectedOption = "" + info.getOption();
                loadCoupons("" + info.getOption());
                break;
            }
        }

        couponLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        rvPayCoupon.setLayoutManager(couponLayoutManager);
        couponAdapter = new CouponAdapter(getActivity());
        rvPayCoupon.setAdapter(couponAdapter);
        rvPayCoupon.addItemDecoration(new TopSpacingDecoration(30));
        // Only coupons with status "10" reach this callback, since the adapter ignores taps on the
        // others.
        couponAdapter.setOnItemClickListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                PayCouponInfo couponInfo = couponAdapter.getCoupons().get(position);
                selectedCouponId = couponInfo.getId();
            }
        });
    }

    /**
     * Shows pay buttons to match the stored channel list, where channel 1 is WeChat and any other
     * value is Alipay. With two channels both buttons show, each with its channel's icon. With one
     * channel, only its button shows and it gets the click selector background. With none, or more
     * than two, both buttons are hidden. If nothing is stored, the layout's default visibility
     * stays.
     */
    private void updatePayChannels() {
        PayDialogData appPay = UserPrefs.getInstance().getAppPay();
        if (appPay != null && appPay.getPayChannel() != null) {
            if (appPay.getPayChannel().size() == 2) {
                btnPayWx.setVisibility(View.VISIBLE);
                btnPayZfb.setVisibility(View.VISIBLE);
                for (PayChannel channel : appPay.getPayChannel()) {
                    if (channel.getChannel() == 1) {
                        ImageLoader.loadCenterCrop(channel.getImage(), ivPayWx);
                    } else {
                        ImageLoader.loadCenterCrop(channel.getImage(), ivPayZfb);
                    }
                }
            } else if (appPay.getPayChannel().size() == 1) {
                PayChannel channel = appPay.getPayChannel().get(0);
                if (channel.getChannel() == 1) {
                    btnPayWx.setVisibility(View.VISIBLE);
                    btnPayZfb.setVisibility(View.GONE);
                    ImageLoader.loadCenterCrop(channel.getImage(), ivPayWx);
                    btnPayWx.setBackgroundResource(R.drawable.pay_click_background_selector);
                } else {
                    btnPayWx.setVisibility(View.GONE);
                    btnPayZfb.setVisibility(View.VISIBLE);
                    ImageLoader.loadCenterCrop(channel.getImage(), ivPayZfb);
                    btnPayZfb.setBackgroundResource(R.drawable.pay_click_background_selector);
                }
            } else {
                btnPayWx.setVisibility(View.GONE);
                btnPayZfb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_dialog_close:
                // dismissAllowingStateLoss does not throw if the fragment state has already been
                // saved.
                dismissAllowingStateLoss();
                break;
            case R.id.pay_btn_wx:
                if (payClickListener != null) {
                    payClickListener.onClick(null);
                }
                payWeChat();
                break;
            case R.id.pay_btn_zfb:
                if (payClickListener != null) {
                    payClickListener.onClick(null);
                }
                payAlipay();
                break;
        }
    }

    public void payWeChat() {
        // Disabled until the server answers, so repeated taps do not start more orders; both
        // callbacks enable it again.
        btnPayWx.setClickable(false);
        // 1是微信支付
        ApiClient.getInstance().createService(ApiService.class).getWeChatPayCoins(UserManager.getInstance().getToken(), "1", roomId, selectedOption, selectedCouponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WeChatPayReturnData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    protected void onSuccess(WeChatPayReturnData data) {
                        // Copies the server's pay parameters into the WeChat request; the
                        // timestamp arrives as a number and is sent as a string.
                        PayReq req = new PayReq();
                        WeChatPayInfo weChatPayInfo = data.getPayParam();
                        req.appId = weChatPayInfo.getAppid();
                        req.partnerId = weChatPayInfo.getPartnerid();
                        req.prepayId = weChatPayInfo.getPrepayid();
                        req.packageValue = weChatPayInfo.getPackageX();
                        req.nonceStr = weChatPayInfo.getNoncestr();
                        req.timeStamp = String.valueOf(weChatPayInfo.getTimestamp());
                        req.sign = weChatPayInfo.getSign();
                        // WeChatApiProvider caches this instance, so the appId given here takes
                        // effect only when the instance is first created.
                        IWXAPI wxApiWithAppId = WeChatApiProvider.getWxApiWithAppId(getActivity(), weChatPayInfo.getAppid());
                        wxApiWithAppId.sendReq(req);
                        btnPayWx.setClickable(true);
                        // The dialog closes right after handing off the request and does not wait
                        // for a payment result.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        btnPayWx.setClickable(true);
                    }
                });
    }

    public void payAlipay() {
        // Same guard as in payWeChat: the button stays disabled until the order request returns.
        btnPayZfb.setClickable(false);
        // 2 是支付宝支付
        ApiClient.getInstance().createService(ApiService.class).getAlipayCoinPay(UserManager.getInstance().getToken(), "2", roomId, selectedOption, selectedCouponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ZfbPayInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    protected void onSuccess(ZfbPayInfo data) {
                        // The handler gets the application context, and since onSuccess runs on
                        // the main thread it is bound to the main looper. Its toast can therefore
                        // show on the UI thread after this dialog is gone.
                        AlipayHelper.pay(getActivity(), data.getPayParam(), new PayResultHandler(GloabApp.getInstance()));
                        btnPayZfb.setClickable(true);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        btnPayZfb.setClickable(true);
                    }
                });
    }

    public void loadCoupons(final String amount) {
        // amount is the option value as a string: both the request parameter and the key that
        // tells whether an answer is still current.
        ApiClient.getInstance().createService(ApiService.class).getPayCoupons(UserManager.getInstance().getToken(), amount, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PayCouponInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    protected void onSuccess(final List<PayCouponInfo> data) {
                        // The answer for a price tapped before the last one is dropped.
                        if (!amount.equals(selectedOption)) {
                            // For example, tapping options "6" then "30" leaves selectedOption at
                            // "30"; when the answer for "6" comes, "6" differs from "30" and it
                            // returns here without touching the list.
                            return;
                        }
                        selectedCouponId = "0"; // 默认是没有选用优惠券的
                        // 设置默认选择中状态
                        if (data.size() != 0) {
                            // Preselects the first coupon whose status is "10", the only status
                            // the adapter lets the user tap, and makes it the coupon sent with
                            // payment; if none qualifies, the id stays "0".
                            for (PayCouponInfo info:data){
                                if (info.getStatus().equalsIgnoreCase("10")){
                                    info.setSelect(true);
                                    selectedCouponId = info.getId();
                                    break;
                                }
                            }
                        }
                        // Clearing and then adding replaces the previous option's coupons rather
                        // than appending to them.
                        couponAdapter.clearCoupons();
                        couponAdapter.addCoupons(data);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // The coupon id is reset only when the failed load was for the current
                        // option, so an older failure cannot undo a newer choice.
                        if (amount.equals(selectedOption)) {
                            selectedCouponId = "0";
                        }
                    }
                });
    }
}
