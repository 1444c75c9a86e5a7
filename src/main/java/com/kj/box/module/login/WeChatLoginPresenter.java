/*
 * Logs in with WeChat profile data in two steps. The login request returns a token, which is
 * stored in UserManager and then used to fetch user info, and that info is saved as JSON before
 * the view gets true. Requests run on the io scheduler and results arrive on the main thread, and
 * nothing is reported when no view is attached. Unlike PhoneLoginPresenter, the view gets only a
 * flag, with no type or message.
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
import com.kj.box.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WeChatLoginPresenter extends BaseMvpPresenter<WeChatLoginContract.View2> implements WeChatLoginContract.Presenter {

    @Override
    public void login(LoginInfo loginInfo) {
        final ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        Observable<BaseData<UserToken>> userTokenOb = apiService.loginByWeChat(
                loginInfo.getAppid(),
                loginInfo.getUnionid(),
                loginInfo.getOpenid(),
                loginInfo.getNickname(),
                loginInfo.getHeadimgurl(),
                loginInfo.getSex(),
                loginInfo.getLanguage(),
                loginInfo.getCity(),
                loginInfo.getProvince(),
                loginInfo.getCountry());

        // Because subscribeOn is io, both requests stay off the main thread, and observeOn moves
        // only the observer callbacks onto it.
        userTokenOb.subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseData<UserToken>, ObservableSource<BaseData<UserInfo>>>() {
                    @Override
                    public ObservableSource<BaseData<UserInfo>> apply(BaseData<UserToken> data) throws Exception {
                        return fetchUserInfo(data);
                    }

                    // The token is stored before the user-info request is made, so it remains in
                    // UserManager even if that request fails.
                    public ObservableSource<BaseData<UserInfo>> fetchUserInfo(BaseData<UserToken> data) {
                        ObservableSource<BaseData<UserInfo>> result = null;
                        if (data.isSuccess()) {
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
                        // Reached only after the user-info reply succeeds. The info is saved
                        // before the view is told.
                        UserManager.getInstance().saveUserInfo(JsonUtils.toJson(data));
                        if (isViewAttached()) {
                            getView().onLoginResult(true);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (isViewAttached()) {
                            getView().onLoginResult(false);
                        }
                    }
                });
    }
}
