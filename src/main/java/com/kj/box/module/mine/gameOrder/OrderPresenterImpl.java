/*
 * Fetches one page of game orders, using the token from UserManager, and passes the result or the
 * failure to the attached view. The request runs on the IO scheduler and delivers on the Android
 * main thread, so the view callbacks run on the UI thread.
 */
package com.kj.box.module.mine.gameOrder;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.OrderReturnInfo;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderPresenterImpl extends BaseMvpPresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {
    @Override
    public void loadOrders(final int page) {
        // The page number is sent as a string, e.g. 2 becomes "2".
        ApiClient.getInstance().createService(ApiService.class)
                .getGameList(UserManager.getInstance().getToken(), "" + page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderReturnInfo>() {
                    @Override
                    protected void onSuccess(OrderReturnInfo orderInfos) {
                        // Results that arrive after the view has detached are dropped, so no
                        // callback reaches a detached view.
                        if (isViewAttached()) {
                            getView().showOrders(orderInfos);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Failures are forwarded with the server's code and message so the view
                        // can end its loading state.
                        if (isViewAttached()) {
                            getView().showError(code, msg);
                        }
                    }
                });


    }


}
