/*
 * Fetches data for the box screen from the network service and hands it to the attached view. Each
 * method builds the API service and sends the current user id. The request runs on the io
 * scheduler and the result arrives on the Android main thread. The view is called only while
 * isViewAttached returns true, so a reply that comes after the view detaches is not shown. Banner
 * lists and pay options are also saved to UserPrefs as JSON, and a failed banner request falls
 * back to the saved copy.
 */
package com.kj.box.module.Box;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj.box.util.JsonUtils;
import com.kj.box.util.UserPrefs;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.BoxGoods;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.HomeNotification;
import com.kj.box.bean.PayDialogData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BoxPresenterImpl extends BaseMvpPresenter<BoxContract.BoxView> implements BoxContract.BoxPresenter {

    @Override
    public void loadGoods() {
        ApiClient.getInstance().createService(ApiService.class)
                .getBoxList(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BoxGoods>>() {
                    @Override
                    protected void onSuccess(List<BoxGoods> data) {
                        if (isViewAttached()) {
                            getView().showGoods(data);
                        }
                    }

                    // Unlike the notification and pay-option requests, a failure here is reported
                    // to the view, through showLoadFailed.
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            getView().showLoadFailed();
                        }
                    }
                });

    }

    @Override
    public void loadNotifications(String gameId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getTipMessages(UserManager.getInstance().getUserId(), gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HomeNotification>>() {
                    @Override
                    protected void onSuccess(List<HomeNotification> data) {
                        if (isViewAttached()) {
                            // Keeps only each notification's content text, in the same order. An
                            // empty reply passes an empty list to showNotifications.
                            List<String> list = new ArrayList<>();
                            for (HomeNotification item : data) {
                                list.add(item.getContent());
                            }
                            getView().showNotifications(list);
                        }
                    }

                    // A failed request leaves the notifications already shown unchanged.
                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {

                    }
                });
    }

    @Override
    public void loadBanners() {
        ApiClient.getInstance().createService(ApiService.class)
                .getBanners(UserManager.getInstance().getUserId(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ActivityInfo>>() {
                    @Override
                    protected void onSuccess(List<ActivityInfo> data) {
                        // The cache is written before the attach check. A fresh list is therefore
                        // saved even if the view has gone, and the failure path below can reuse
                        // it.
                        UserPrefs.getInstance().setCachedBanner(JsonUtils.toJson(data));
                        if (isViewAttached()) {
                            getView().showActivities(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        // Fall back to the last cached list
                        String json = UserPrefs.getInstance().getCachedBanner();
                        // Only a non-empty cache is parsed. With nothing cached, the failure
                        // changes nothing. The TypeToken lets Gson rebuild a List<ActivityInfo>
                        // rather than a list of generic maps.
                        if (!TextUtils.isEmpty(json)) {
                            List<ActivityInfo> data = new Gson()
                                    .fromJson(json, new TypeToken<List<ActivityInfo>>() {
                                    }.getType());
                            if (isViewAttached()) {
                                getView().showActivities(data);
                            }
                        }
                    }
                });
    }

    @Override
    public void startGame(final String goodsId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getGameOrder(UserManager.getInstance().getUserId(), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GameStartInfo>() {
                    @Override
                    protected void onSuccess(GameStartInfo data) {
                        if (isViewAttached()) {
                            getView().onGameStart(goodsId, data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            // The server's error code and message reach the view unchanged.
                            getView().onGameStartFailed(goodsId, errorCode, errorMessage);
                        }
                    }
                });

    }

    @Override
    public void loadPayOptions() {
        ApiClient.getInstance().createService(ApiService.class)
                .getPayOptions(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayDialogData>() {
                    @Override
                    protected void onSuccess(PayDialogData data) {
                        if (isViewAttached()) {
                            // Unlike the banners, pay options are saved only while the view is
                            // attached. A reply that arrives after detach is neither shown nor
                            // cached.
                            UserPrefs.getInstance().setAppPay(JsonUtils.toJson(data));
                            getView().showPayOptions(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                    }
                });
    }


}
