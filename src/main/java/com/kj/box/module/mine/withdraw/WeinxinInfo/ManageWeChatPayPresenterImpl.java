/*
 * Sends the WeChat authorization map, together with the current user's id, to the server's bind
 * call. The request runs on an IO thread and the result is delivered on the main thread to the
 * view's onBindSuccess or onBindError.
 */
package com.kj.box.module.mine.withdraw.WeinxinInfo;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.MessageBaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ManageWeChatPayPresenterImpl extends BaseMvpPresenter<ManageWeChatPayContract.ManageWeChatPayView>
        implements ManageWeChatPayContract.ManageWeChatPayPresenter {

    @Override
    public void bindWeChat(Map<String, String> authInfo) {
        ApiClient.getInstance().createService(ApiService.class)
                .bindWeChat(UserManager.getInstance().getUserId(), authInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String msg) {
                        // The view is checked at delivery time because the screen may have closed
                        // while the request ran. If no view is attached, the result is dropped.
                        if (isViewAttached()) {
                            getView().onBindSuccess(msg);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (isViewAttached()) {
                            getView().onBindError(error);
                        }
                    }

                });
    }


}
