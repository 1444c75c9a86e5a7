/*
 * Fetches one page of withdrawal history for the signed-in user and hands the result to the
 * attached HistoryView. loadPage builds the request with the stored token, runs it on the IO
 * scheduler and delivers the outcome on the main thread through BaseObserver's onSuccess or
 * onFailure.
 */
package com.kj.box.module.mine.withdraw.withdrawhistory;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.ExchangeHistoryData;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HistoryPresenterImpl extends BaseMvpPresenter<WithdrawHistoryContract.HistoryView> implements WithdrawHistoryContract.HistoryPresenter {




    @Override
    public void loadPage(int page) {
        ApiClient.getInstance()
                .createService(ApiService.class)
                .getCashHistory(UserManager.getInstance().getToken(),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExchangeHistoryData>() {
                    @Override
                    protected void onSuccess(ExchangeHistoryData entity) {
                        // The view may have detached while the request ran, for example after the
                        // activity closed; results are then dropped instead of touching it.
                        if (isViewAttached()) {
                            getView().showHistory(entity);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (isViewAttached()) {
                            // The code and message are passed through unchanged; the view decides
                            // what to do with them.
                            getView().showError(code,msg);
                        }
                    }
                });
    }

}
