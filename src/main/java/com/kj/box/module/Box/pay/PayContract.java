/*
 * Pairs the view and presenter interfaces of the box payment screen. The presenter takes requests
 * for coupons and pay parameters. The view receives coupons, pay parameters, or a failure for a
 * single channel.
 */
package com.kj.box.module.Box.pay;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.PayCouponInfo;
import com.kj.box.bean.WeChatPayReturnData;
import com.kj.box.bean.ZfbPayInfo;

import java.util.List;

public class PayContract {

    public interface PayView extends MvpView {

        void showCoupons(List<PayCouponInfo> coupons);
        void showCouponError();
        void showAliPayInfo(ZfbPayInfo zfbPayInfo);
        void showWeChatPayInfo(WeChatPayReturnData weChatPayInfo);
        /**
         * channel is 1 for WeChat and 0 for Alipay, as BoxOrderPresenter sends it.
         */
        void onPayChannelFailed(int channel);
    }

    public interface PayPresenter extends MvpPresenter<PayView> {

        void loadCoupons(String money);

        void requestAliPay(String couponId, String roomId, String boxNo);

        void requestWeChatPay(String couponId, String roomId, String boxNo);
    }


}
