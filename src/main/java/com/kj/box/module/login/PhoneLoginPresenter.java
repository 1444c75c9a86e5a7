/*
 * Turns login, phone binding, verification-code and nickname actions into server calls that run on
 * the io scheduler and deliver on the main thread. Results go to the view's onResult with a type
 * code: the login type passed in, 1 for bind and nickname, and 4 for a sent code. Login first gets
 * a token, stores it in UserManager, and fetches user info with it; bindPhone and sendVerifyCode
 * then send that stored token, so they rely on a login or updateNickname having set it.
 * Asynchronous results are dropped when no view is attached.
 */
package com.kj.box.module.login;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.BaseData;
import com.kj.box.bean.LoginInfo;
import com.kj.box.bean.UserInfo;
import com.kj.box.bean.UserToken;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PhoneLoginPresenter extends BaseMvpPresenter<PhoneLoginContract.View2>
        implements PhoneLoginContract.Presenter {
    /**
     * The type picks the request, and only 3 (WeChat) has one. Any other type skips the network
     * and fails at once with a fixed message. logType and loginId are not read here.
     */
    @Override
    public void login(final int type, LoginInfo info, String logType, String loginId) {
        // Final so that the flatMap below can make the follow-up user-info request with the same
        // service.
        final ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        Observable<BaseData<UserToken>> userTokenOb;
        switch (type) {
            // 3: WeChat login
            case 3:
                userTokenOb = apiService.loginByWeChat(
                        info.getAppid(),
                        info.getUnionid(),
                        info.getOpenid(),
                        info.getNickname(),
                        info.getHeadimgurl(),
                        info.getSex(),
                        info.getLanguage(),
                        info.getCity(),
                        info.getProvince(),
                        info.getCountry());
                break;
            default:
                userTokenOb = null;
                break;
        }
        if (userTokenOb != null) {
            // Because subscribeOn is io, the login request and the user-info request that flatMap
            // starts from its reply run off the main thread. observeOn moves only the observer
            // callbacks back to the main thread.
            userTokenOb.subscribeOn(Schedulers.io())
                    .flatMap(new Function<BaseData<UserToken>, ObservableSource<BaseData<UserInfo>>>() {
                        @Override
                        public ObservableSource<BaseData<UserInfo>> apply(BaseData<UserToken> data) throws Exception {
                            return fetchUserInfo(data);
                        }

                        // Example: a successful reply carrying token T stores T, and the observer
                        // then receives the getUserInfo(T) reply in place of the token reply.
                        public ObservableSource<BaseData<UserInfo>> fetchUserInfo(BaseData<UserToken> data) {
                            // A failed login reply goes on as it is, so the observer gets the
                            // server's code and message.
                            ObservableSource<BaseData<UserInfo>> result = Observable.just((BaseData<UserInfo>) (BaseData) data);
                            if (data.isSuccess()) {
                                // Token is stored before the user-info call.
                                UserManager.getInstance().setToken(data.getData().getToken());
                                result = apiService.getUserInfo(data.getData().getToken());
                            }
                            return result;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfo>() {
                        @Override
                        protected void onSuccess(UserInfo data) {
                            // Reached only when the user-info reply succeeds. The info is saved
                            // before the view is notified.
                            UserManager.getInstance().saveUserInfo(JsonUtils.toJson(data));
                            if (isViewAttached()) {
                                getView().onResult(type, true, null);
                            }
                        }

                        @Override
                        protected void onFailure(int errorCode, String errorMessage) {
                            // Covers both a failed user-info reply and a failed login reply passed
                            // through unchanged. The errorCode is dropped and only the message
                            // reaches the view.
                            if (isViewAttached()) {
                                getView().onResult(type, false, errorMessage);
                            }
                        }
                    });
        } else {
            // Runs synchronously, before any request. This is the case for type 2 from the
            // WeChat-bind button on PhoneWeChatActivity.
            getView().onResult(type, false, "apiCall null");
        }
    }

    /**
     * Sends the token stored in UserManager together with the number and code, and reports under
     * type 1 whether it succeeds or fails.
     */
    @Override
    public void bindPhone(String loginId, String verifyCode) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        apiService.bindMobile(UserManager.getInstance().getToken(), loginId, verifyCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String data) {
                        if (isViewAttached()) {
                            getView().onResult(1, true, null);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        if (isViewAttached()) {
                            getView().onResult(1, false, errorMessage);
                        }
                    }
                });
    }

    /**
     * Reports under type 4. On success the activity only shows a toast and keeps the screen open
     * for the code to be entered.
     */
    @Override
    public void sendVerifyCode(String phone) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        apiService.sendMobileCaptcha(UserManager.getInstance().getToken(), phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String data) {
                        if (isViewAttached()) {
                            getView().onResult(4, true, null);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        if (isViewAttached()) {
                            getView().onResult(4, false, errorMessage);
                        }
                    }
                });
    }

    @Override
    public void updateNickname(final String nickname, String accessToken) {
        // Stored before the request, so later bind or code calls use this token even if the fetch
        // fails.
        UserManager.getInstance().setToken(accessToken);
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        apiService.getUserInfo(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        // The new nickname goes only into the locally saved user info. The only
                        // request made here is the user-info fetch.
                        data.nickname = nickname;
                        UserManager.getInstance().saveUserInfo(JsonUtils.toJson(data));
                        if (isViewAttached()) {
                            // Reports as type 1, the bind code; LoginForTestActivity, the only
                            // caller, takes any success as a login.
                            getView().onResult(1, true, "");
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            // Failure also reports an empty message, so the server's text does not
                            // reach the view.
                            getView().onResult(1, false, "");
                        }
                    }
                });
    }
}
