/*
 * Fetches one page of the user's invite list with the UserManager token and passes either the
 * result or the error code and message to the attached view. The request runs on the io scheduler
 * and its callbacks run on the main thread.
 */
package com.kj.box.module.mine.mySubordinate;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.MySubordinateInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MySubordinateInfoPresenter extends BaseMvpPresenter<MySubordinateContract.MySubordinateView> implements MySubordinateContract.MySubordinatePresenter {

    @Override
    public void loadSubordinateInfo(int pageIndex) {
        // The page number is sent as a decimal string, so page 2 becomes "2".
        ApiClient.getInstance().createService(ApiService.class)
                .getInviteList(UserManager.getInstance().getToken(), "" + pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MySubordinateInfo>() {
                    @Override
                    protected void onSuccess(MySubordinateInfo mySubordinateInfo) {
                        // The view is called only while it is attached, so a response that arrives
                        // after detach is dropped.
                        if (isViewAttached())
                            getView().showSubordinateInfo(mySubordinateInfo);
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        if (isViewAttached())

                            getView().showError(code,message);
                    }
                });
    }
}
