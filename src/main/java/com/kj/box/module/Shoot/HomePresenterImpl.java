/*
 * Answers the home screen's requests over the network. Each method builds an ApiService from
 * ApiClient, sends the user's token, runs the call on the io scheduler and delivers the result on
 * the Android main thread. Each handler that calls the view first checks isViewAttached, so a
 * response that arrives after the view has detached is dropped. Banners are still cached in that
 * case: they are saved to UserPrefs on success and read back on failure. Failures of notifications
 * and pay options are ignored, while game start and room category failures are passed to the view.
 */
package com.kj.box.module.Shoot;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.HomeNotification;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.RoomCategoryData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.util.JsonUtils;
import com.kj.box.util.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl extends BaseMvpPresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    @Override
    public void loadNotifications(String gameId) {
        // A null or empty gameId sends no request and leaves the notifications shown unchanged.
        if (!TextUtils.isEmpty(gameId)) {
            ApiClient.getInstance().createService(ApiService.class)
                    .getTipMessages(UserManager.getInstance().getToken(), gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<HomeNotification>>() {
                @Override
                protected void onSuccess(List<HomeNotification> data) {
                    if (isViewAttached()) {
                        // Only each notification's content string reaches the view, in the order
                        // received.
                        List<String> text = new ArrayList<>();
                        for (HomeNotification notification : data) {
                            text.add(notification.getContent());
                        }
                        getView().showNotifications(text);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                }
            });
        }


    }

    @Override
    public void loadBanners() {
        ApiClient.getInstance().createService(ApiService.class)
                .getBanners(UserManager.getInstance().getToken(), 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<ActivityInfo>>() {
            @Override
            protected void onSuccess(List<ActivityInfo> data) {
                // Cached before the attachment check, so a response that arrives while the view is
                // detached still feeds a later fallback.
                UserPrefs.getInstance().setCachedBanner(JsonUtils.toJson(data));
                if (isViewAttached()) {
                    getView().showBanners(data);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                // With no cached banners the failure shows nothing.
                String cached = UserPrefs.getInstance().getCachedBanner();
                if (!TextUtils.isEmpty(cached)) {
                    // The TypeToken gives Gson the generic List<ActivityInfo> type needed to
                    // rebuild the list.
                    List<ActivityInfo> activityInfoList = new Gson().fromJson(cached, new TypeToken<List<ActivityInfo>>() {
                    }.getType());
                    if (isViewAttached()) {
                        getView().showBanners(activityInfoList);
                    }
                }
            }
        });
    }

    @Override
    public void startGame(final String goodsId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getGameOrder(UserManager.getInstance().getToken(), goodsId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<GameStartInfo>() {
            @Override
            protected void onSuccess(GameStartInfo data) {
                if (isViewAttached()) {
                    getView().showGameStart(goodsId, data);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().showGameStartError(goodsId, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadPayOptions() {
        ApiClient.getInstance().createService(ApiService.class)
                .getPayOptions(UserManager.getInstance().getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayDialogData>() {
                    @Override
                    protected void onSuccess(PayDialogData data) {
                        if (isViewAttached()) {
                            // Saved only while a view is attached; a response that arrives while
                            // detached is neither cached nor shown.
                            UserPrefs.getInstance().setAppPay(JsonUtils.toJson(data));
                            getView().showPayOptions(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {

                    }
                });
    }

    @Override
    public void loadRoomCategories(String gameId) {
        // No empty-id check here; HomeFragment calls this only with a non-empty game id.
        ApiClient.getInstance().createService(ApiService.class).getRoomCategories(UserManager.getInstance().getToken(), gameId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<RoomCategoryData>>() {
            @Override
            protected void onSuccess(List<RoomCategoryData> data) {
                if (isViewAttached()) {
                    getView().showRoomCategories(data);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().showRoomError();
                }
            }
        });
    }
}
