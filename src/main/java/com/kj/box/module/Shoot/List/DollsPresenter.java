/*
 * Fetches the doll list for a type using the current user's token. The request runs on an I/O
 * thread and the result arrives on the main thread. Both outcomes reach the view only while it is
 * attached, so a response that comes after the view leaves is dropped.
 */
package com.kj.box.module.Shoot.List;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.DollItem;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DollsPresenter extends BaseMvpPresenter<DollsContract.View2> implements DollsContract.Presenter {
    @Override
    public void loadDolls(String type) {
        ApiClient.getInstance().createService(ApiService.class).getShootDolls(UserManager.getInstance().getToken(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DollItem>>() {
                    @Override
                    protected void onSuccess(List<DollItem> dolls) {
                        if (isViewAttached()) {
                            getView().showDolls(dolls);
                        }
                    }

                    @Override
                    protected void onFailure(int errCode, String errMsg) {
                        // The error code and message are not passed on; the view only learns that
                        // loading failed.
                        if (isViewAttached()){
                            getView().showLoadError();
                        }
                    }
                });
    }
}
