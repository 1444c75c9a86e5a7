/*
 * Fetches notification messages for a game id and hands their text to the attached view.
 * loadNotifications calls getTipMessages with the user's token on an IO thread and then switches
 * to the main thread. It maps each HomeNotification to its content string and passes the list to
 * View2.showNotifications.
 */
package com.kj.box.module.Box.boxdetail.boxList;

import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.HomeNotification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BoxListRoomPresenter extends BaseMvpPresenter<BoxListContract.View2>
        implements BoxListContract.Presenter {


    /***
     * 获取提示信息
     */
    @Override
    public void loadNotifications(String gameid) {
        ApiClient.getInstance().createService(ApiService.class)
                .getTipMessages(UserManager.getInstance().getToken(), gameid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HomeNotification>>() {
                    @Override
                    protected void onSuccess(List<HomeNotification> data) {
                        // The view may have detached while the request ran, so the result is
                        // dropped unless a view is still attached.
                        if (isViewAttached()) {

                            List<String> list = new ArrayList<>();
                            for (HomeNotification item : data) {
                                list.add(item.getContent());
                            }
                            getView().showNotifications(list);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                    }
                });
    }
}
