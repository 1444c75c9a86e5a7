/*
 * Pairs a view that receives only a success flag with a presenter that logs in from WeChat profile
 * data.
 */
package com.kj.box.module.login;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.LoginInfo;

public class WeChatLoginContract {
    public interface View2 extends MvpView {
        void onLoginResult(boolean result);
    }

    public interface Presenter extends MvpPresenter<WeChatLoginContract.View2> {
        void login(LoginInfo loginInfo);
    }
}
