/*
 * Submits a request for the current user. The token, address id and remarks go to
 * ApiService.expressPrize, which runs on the IO scheduler and delivers its result on the main
 * thread. Success and failure reach the view's onRequestSuccess or onRequestError, and are dropped
 * if no view is attached by then.
 */
package com.kj.box.module.mine.requestOrder;

import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.RequestReturnInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RequestOrderPresenter extends BaseMvpPresenter<RequestOrderContract.View2> implements RequestOrderContract.Presenter {

    @Override
    public void submitRequest(String addressId, String remarks) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        apiService.expressPrize(UserManager.getInstance().getToken(), addressId, remarks).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RequestReturnInfo>() {
                    @Override
                    protected void onSuccess(RequestReturnInfo data) {
                        // The view may have detached while the call was running, so each callback
                        // checks first.
                        if (isViewAttached()) {
                            getView().onRequestSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (isViewAttached()) {
                            getView().onRequestError(code, msg);
                        }
                    }
                });
    }
}
