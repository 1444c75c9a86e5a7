/*
 * Implements the game presenter with two network calls made through ApiClient's ApiService. Each
 * call runs on an io thread and is observed on the main thread. Results reach the view only while
 * it is attached and are otherwise dropped. loadGame requests the game order for the user's token
 * and goods id; loadPayData fetches pay options and stores them as JSON in UserPrefs.
 */
package com.kj.box.module.Shoot.game;

import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.util.JsonUtils;
import com.kj.box.util.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GamePresenterImpl extends BaseMvpPresenter<GameContract.View2> implements GameContract.Presenter {

    @Override
    public void loadGame(final String goodsId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getGameOrder(UserManager.getInstance().getToken(), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GameStartInfo>() {
                    @Override
                    protected void onSuccess(GameStartInfo gameStartInfo) {
                        if (isViewAttached()) {
                            getView().onGameInfoLoaded(gameStartInfo);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        if (isViewAttached()) {
                            // The goodsId captured from the call is passed back so the view can
                            // open the pay dialog for the same goods.
                            getView().onGameStartFailed(goodsId, errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void loadPayData(final String goodsId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getPayOptions(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayDialogData>() {
                    @Override
                    protected void onSuccess(PayDialogData data) {
                        if (isViewAttached()) {
                            // The options are stored only while the view is attached, because this
                            // line is inside the attachment check.
                            UserPrefs.getInstance().setAppPay(JsonUtils.toJson(data));
                            getView().onPayOptionsLoaded(goodsId, true, data.getPayOption(),"");
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        if (isViewAttached()) {
                            // A failure reports an empty goods id and null options; the activity
                            // reads only msg in that case.
                            getView().onPayOptionsLoaded("", false, null, msg);
                        }
                    }
                });
    }

}
