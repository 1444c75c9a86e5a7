/*
 * Presenter for the box order screen. Each method issues one ApiService call with the user's
 * token, subscribes on the io scheduler, and observes on the Android main thread. It then forwards
 * success or failure to the PayView, but only while a view is attached; results arriving later are
 * dropped. The Alipay and WeChat requests differ in the channel string they send ("2" and "1") and
 * in the number they pass to onPayChannelFailed (0 and 1).
 */
package com.kj.box.module.Box.pay;

import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.bean.WeChatPayReturnData;
import com.kj.box.bean.ZfbPayInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BoxOrderPresenter extends BaseMvpPresenter<PayContract.PayView> implements PayContract.PayPresenter {
    @Override
    public void loadCoupons(String money) {
        // Requests coupons for the amount string with 3 as the final argument. On success the view
        // replaces its coupon list; on failure it hides the list.
        ApiClient.getInstance().createService(ApiService.class).getPayCoupons(UserManager.getInstance().getToken(), money, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<PayCouponInfo>>() {
            @Override
            protected void onSuccess(List<PayCouponInfo> data) {
                if (isViewAttached()) {
                    getView().showCoupons(data);
                }
            }

            @Override
            protected void onFailure(int code, String errorMsg) {
                if (isViewAttached()) {
                    getView().showCouponError();
                }
            }
        });
    }

    @Override
    public void requestAliPay(String couponId, String roomId, String boxNo) {
        // couponId is passed through unchanged: it may be null before coupons load, or "0" when no
        // coupon is selected.
        ApiClient.getInstance().createService(ApiService.class).getAlipayBoxPay(UserManager.getInstance().getToken(), "2", roomId, boxNo, couponId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ZfbPayInfo>() {
            @Override
            protected void onSuccess(ZfbPayInfo data) {
                if (isViewAttached()) {
                    getView().showAliPayInfo(data);
                }
            }

            @Override
            protected void onFailure(int code, String errorMsg) {
                if (isViewAttached()) {
                    // On failure the view re-enables the Alipay row and hides the waiting dialog.
                    getView().onPayChannelFailed(0);
                }
            }
        });
    }

    @Override
    public void requestWeChatPay(String couponId, String roomId, String boxNo) {
        // Same flow as requestAliPay, except it sends channel "1" and receives a
        // WeChatPayReturnData holding the SDK parameters.
        ApiClient.getInstance().createService(ApiService.class).getWeChatBoxPay(UserManager.getInstance().getToken(), "1", roomId, boxNo, couponId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<WeChatPayReturnData>() {
            @Override
            protected void onSuccess(WeChatPayReturnData data) {
                if (isViewAttached()) {
                    getView().showWeChatPayInfo(data);
                }
            }

            @Override
            protected void onFailure(int code, String errorMsg) {
                if (isViewAttached()) {
                    // On failure the view re-enables the WeChat row and hides the waiting dialog.
                    getView().onPayChannelFailed(1);
                }
            }
        });
    }
}
