package com.kj.box.module.login;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.LoginInfo;

/**
 * In the View2 result, type follows the activity's codes: 0/3 login, 1/2 bind, 4 verify code sent.
 */
public class PhoneLoginContract {
    public interface View2 extends MvpView {
        /**
         * 结果回调
         *
         * @param type    类型
         * @param suc     是否成功
         * @param message 返回消息
         */
        void onResult(int type, boolean suc, String message);
    }

    public interface Presenter extends MvpPresenter<PhoneLoginContract.View2> {

        /**
         * 登录
         *
         * @param loginType 登录类型
         * @param info      登录信息
         */
        void login(int loginType, LoginInfo info, String type, String loginId);

        /**
         * 绑定手机的
         *
         * @param loginId    手机号
         * @param verifyCode 验证码
         */
        void bindPhone(String loginId, String verifyCode);

        /**
         * 发送验证码
         *
         * @param loginId 手机号
         */
        void sendVerifyCode(String loginId);

        /**
         * Saves accessToken as the current token, then stores the user info with this nickname put
         * over the server value.
         */
        void updateNickname(String nickname, String accessToken);
    }
}
