/*
 * Sends the logged-in user's goods-list and open-box requests and passes each result or error to
 * the attached MyGoodsContract.View2. Both methods build a service from ApiClient and pass the
 * UserManager token. The network call runs on the io scheduler and the callbacks come back on the
 * Android main thread, where BaseObserver splits them into onSuccess and onFailure.
 */
package com.kj.box.module.mine.myGoods;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.MyGoodsReturnData;
import com.kj.box.bean.OpenBoxDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyGoodsDataPresenter extends BaseMvpPresenter<MyGoodsContract.View2> implements MyGoodsContract.Presenter {
    @Override
    public void loadGoods(int page) {
        // The page number is sent as its decimal string, so page 3 goes out as "3".
        ApiClient.getInstance().createService(ApiService.class)
                .getGoodsList(UserManager.getInstance().getToken(), page+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyGoodsReturnData>() {
                    @Override
                    protected void onSuccess(MyGoodsReturnData myGoodsReturnData) {
                        // The response can arrive after the view has detached, so the view is
                        // called only while isViewAttached is true and the result is dropped
                        // otherwise.
                        if (isViewAttached())
                            getView().onGoodsLoaded(myGoodsReturnData);
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        if (isViewAttached())
                            getView().onLoadError(code,message);
                    }
                });
    }


    @Override
    public void openBox(String id) {
        ApiClient.getInstance().createService(ApiService.class)
                .openBox(UserManager.getInstance().getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OpenBoxDetail>() {
                    @Override
                    protected void onSuccess(OpenBoxDetail detail) {
                        if (isViewAttached())
                            getView().onOpenBoxSuccess(detail);
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        // Open-box failures go to onOpenBoxError rather than onLoadError, so the
                        // view can tell a failed open from a failed list load.
                        if (isViewAttached())
                            getView().onOpenBoxError(code,message);

                    }
                });

    }
}
