/*
 * Pairs the withdraw screen with its presenter: the presenter loads the withdraw info and submits
 * an amount, and the view receives the data, load errors and withdrawal results.
 */
package com.kj.box.module.mine.withdraw.Weixin;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.WeChatCashData;

public class WithdrawWxContract {

    public interface WithdrawWxView extends MvpView {

        void showWithdrawInfo(WeChatCashData wechatCash);

        void showError(int errorCode, String error);

        void onWithdrawSuccess(String msg);

        void onWithdrawError(String error);
    }

    public interface WithdrawWxPresenter extends MvpPresenter<WithdrawWxView> {

        void loadWithdrawInfo();

        void withdraw(String money);
    }
}
