/*
 * Loads the mine screen's config and, on first launch, links an invite for the user. loadConfig
 * picks the normal or the agent config endpoint, and both deliver to the attached view's
 * onConfigLoaded or onError. bindInvite reads a string from MediaFileFinder on an I/O thread and
 * sends it to the bindInvite API. On success it refreshes the user and calls loadConfig again.
 */
package com.kj.box.module.mine;

import com.kj.box.GloabApp;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.BaseData;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.UserInfo;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.util.MediaFileFinder;
import com.kj.box.util.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BaseMvpPresenter<MineContract.View2>
        implements MineContract.Presenter {

    @Override
    public void loadConfig() {
        // 根据初始化配置的开关，使用不同的配置接口
        if (GloabApp.getInstance().loginUser != null && GloabApp.getInstance().loginUser.getAndroid() == 1) {
            loadConfigAgent();
            return;
        }
        // The request runs on Schedulers.io() and results arrive on the main thread. Results are
        // dropped when no view is attached, so a detached fragment is never called.
        ApiClient.getInstance().createService(ApiService.class)
                .getConfig(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConfigInfo>() {
                    @Override
                    protected void onSuccess(ConfigInfo config) {
                        if (isViewAttached()) {
                            getView().onConfigLoaded(config);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String reason) {
                        if (isViewAttached()) {
                            getView().onError(code, reason);
                        }
                    }
                });
    }

    /**
     * Same delivery rules as loadConfig; only the endpoint differs.
     */
    public void loadConfigAgent() {
        ApiClient.getInstance().createService(ApiService.class)
                .getAgentConfig(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConfigInfo>() {
                    @Override
                    protected void onSuccess(ConfigInfo config) {
                        if (isViewAttached()) {
                            getView().onConfigLoaded(config);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String reason) {
                        if (isViewAttached()) {
                            getView().onError(code, reason);
                        }
                    }
                });
    }

    @Override
    public void bindInvite() {
        // Does nothing unless the first-launch flag is set and the cached user's invite_id equals
        // "0", ignoring case; getUserInfo and its invite_id must be non-null.
        if (UserPrefs.getInstance().isFirstLaunch()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo.invite_id.equalsIgnoreCase("0")) {
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The emitter sends this one value and never completes; flatMap then turns
                        // it into the bindInvite request.
                        String fileSuffix = MediaFileFinder.getInstance(GloabApp.getInstance())
                                .getFileSuffix();
                        emitter.onNext(fileSuffix);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<String, ObservableSource<BaseData>>() {
                            @Override
                            public ObservableSource<BaseData> apply(String code) throws Exception {
                                return ApiClient.getInstance().createService(ApiService.class)
                                        .bindInvite(UserManager.getInstance().getToken(), code);
                            }
                        })
                        .subscribe(new MessageBaseObserver() {
                            @Override
                            protected void onSuccess(String msg) {
                                // 更新我的信息
                                UserManager.getInstance().refreshUserInfo();
                                // 拉取配置
                                loadConfig();
                            }

                            // Failures are dropped without retry; another attempt happens only if
                            // bindInvite is called again while its conditions still hold.
                            @Override
                            protected void onFailure(String reason) {
                            }
                        });
            }
        }
    }

}
