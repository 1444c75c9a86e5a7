/*
 * Pairs the withdrawal screen's callbacks with the presenter calls that trigger them.
 * loadAccountInfo answers through showCashInfo or showLoadError, and submitWithdraw through
 * showSuccess or showMessage.
 */
package com.kj.box.module.mine.withdraw.ZFB;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.AliPayCashData;

public class WithdrawZFBContract {
    public interface View2 extends MvpView {
        void showCashInfo(AliPayCashData cashData);

        void showLoadError(String msg);

        void showSuccess(String msg);

        void showMessage(String msg);
    }

    public interface Presenter extends MvpPresenter<View2> {
        void submitWithdraw(String money, String account, String name);

        void loadAccountInfo();
    }
}
