/*
 * Runs the two server calls of the WeChat withdraw screen for the current user: loading the
 * withdraw info and submitting an amount. Each request runs on an IO thread and its result comes
 * back on the main thread. A result reaches the view only if one is still attached, so a closed
 * screen drops late replies.
 */
package com.kj.box.module.mine.withdraw.Weixin;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.WeChatCashData;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WithdrawWxPresenterImpl extends BaseMvpPresenter<WithdrawWxContract.WithdrawWxView> implements WithdrawWxContract.WithdrawWxPresenter {

    /**
     * The reply arrives as WeChatCashData and is passed whole to showWithdrawInfo. A failure
     * carries an error code and message to showError.
     */
    @Override
    public void loadWithdrawInfo() {
        ApiClient.getInstance().createService(ApiService.class)
                .applyWeChatCash(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WeChatCashData>() {
                    @Override
                    protected void onSuccess(WeChatCashData wechatCash) {
                        if (isViewAttached()) {
                            getView().showWithdrawInfo(wechatCash);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String error) {
                        if (isViewAttached()) {
                            getView().showError(errorCode, error);
                        }
                    }
                });
    }

    /**
     * The amount goes to the server as the typed string, with the user's id. Only a message comes
     * back, and it is shown by the view on success or failure.
     */
    @Override
    public void withdraw(String money) {
        ApiClient.getInstance().createService(ApiService.class)
                .saveWeChatCash(UserManager.getInstance().getUserId(), money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String msg) {
                        if (isViewAttached()) {
                            getView().onWithdrawSuccess(msg);
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (isViewAttached()) {
                            getView().onWithdrawError(error);
                        }
                    }

                });

    }
}
