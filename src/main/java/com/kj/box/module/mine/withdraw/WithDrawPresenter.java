/*
 * Fetches the exchange menu with account amounts, and the banner list, for the attached
 * WithDrawContract view. Each load creates an ApiService from ApiClient, passes the current
 * UserManager token, runs on the io scheduler and delivers on the Android main thread, where the
 * view updates widgets. Replies are dropped when no view is attached.
 */
package com.kj.box.module.mine.withdraw;

import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.ExchangeData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithDrawPresenter extends BaseMvpPresenter<WithDrawContract.View2>
        implements WithDrawContract.Presenter {

    @Override
    public void loadExchangeData() {
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        // No subscription handle is kept, so a request runs to completion even if the screen is
        // gone. The isViewAttached checks are what keep the result away from a detached view.
        service.getCashMenu(UserManager.getInstance().getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<ExchangeData>() {
            @Override
            protected void onSuccess(ExchangeData data) {
                if(isViewAttached()) {
                    getView().showExchangeData(data);
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                // The error code and message are not passed on. The view only learns that the load
                // failed.
                if(isViewAttached()) {
                    getView().onLoadFailed();
                }
            }
        });
    }

    @Override
    public void loadBanners() {
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.getBanners(UserManager.getInstance().getToken(), 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ActivityInfo>>() {
                    @Override
                    protected void onSuccess(List<ActivityInfo> data) {
                        if(isViewAttached()) {
                            getView().showBanners(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String message) {
                        // Any banner failure tells the view to hide the pager.
                        if(isViewAttached()) {
                            getView().hideBanners();
                        }
                    }
                });
    }
}
