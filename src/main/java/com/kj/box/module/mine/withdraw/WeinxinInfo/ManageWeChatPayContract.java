/*
 * Pairs the WeChat-binding screen with its presenter: the presenter sends the auth map, and the
 * view receives the success or error message.
 */
package com.kj.box.module.mine.withdraw.WeinxinInfo;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;

import java.util.Map;

public class ManageWeChatPayContract {

    public interface ManageWeChatPayView extends MvpView {

        void onBindSuccess(String msg);

        void onBindError(String error);
    }

    public interface ManageWeChatPayPresenter extends MvpPresenter<ManageWeChatPayView> {

        void bindWeChat(Map<String, String> authInfo);

    }
}
