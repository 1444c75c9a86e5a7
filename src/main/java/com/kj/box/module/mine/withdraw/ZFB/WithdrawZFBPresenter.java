/*
 * Runs both withdrawal requests through ApiService with the current user's token. Each request
 * runs on the io scheduler and delivers its result on the main thread. Every callback checks
 * isViewAttached first, so a reply that arrives after the view detaches is dropped.
 * loadAccountInfo hands the parsed data to showCashInfo or the failure message to showLoadError.
 * submitWithdraw hands the server's message to showSuccess or showMessage.
 */
package com.kj.box.module.mine.withdraw.ZFB;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.AliPayCashData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WithdrawZFBPresenter extends BaseMvpPresenter<WithdrawZFBContract.View2> implements WithdrawZFBContract.Presenter {

    @Override
    public void loadAccountInfo() {
        ApiClient.getInstance().createService(ApiService.class)
                .applyAlipayCash(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AliPayCashData>() {
                    @Override
                    protected void onSuccess(AliPayCashData data) {
                        if (isViewAttached()) {
                            getView().showCashInfo(data);
                        }
                    }

                    // Only the message reaches the view; the failure code is not used.
                    @Override
                    protected void onFailure(int code, String msg) {
                        if (isViewAttached()) {
                            getView().showLoadError(msg);
                        }
                    }
                });
    }

    @Override
    public void submitWithdraw(String money, String account, String name) {
        // money, account and name arrive as the trimmed strings from the form and are sent
        // unchanged.
        ApiClient.getInstance().createService(ApiService.class)
                .saveAlipayCash(UserManager.getInstance().getToken(), money, account, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String msg) {
                        if (isViewAttached()) {
                            getView().showSuccess(msg);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (isViewAttached()) {
                            getView().showMessage(msg);
                        }
                    }
                });
    }
}
