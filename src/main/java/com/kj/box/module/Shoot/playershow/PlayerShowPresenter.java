/*
 * Fetches feed pages and posts comments, handing each outcome to the attached view. Both calls
 * build the service from ApiClient and send the current user token. Each request runs on the io
 * scheduler and its result arrives on the main thread. The view is called only if it is still
 * attached, so a reply that arrives after detaching is dropped.
 */
package com.kj.box.module.Shoot.playershow;

import android.app.Activity;

import com.kj.box.base.BaseMvpPresenter;
import com.kj.box.bean.PlayerShowListEntity;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayerShowPresenter extends BaseMvpPresenter<PlayerShowContract.View2>
        implements PlayerShowContract.Presenter {

    protected static String TAG;
    public Activity activity;

    public PlayerShowPresenter(Activity pActivity) {
        super();
        TAG = getClass().getSimpleName();
        activity = pActivity;
    }

    @Override
    public void loadPlayerShowList(int page) {
        ApiService service =
                ApiClient.getInstance().createService(ApiService.class);
        // page goes to the request unchanged. A success delivers the whole list entity, while a
        // failure passes on only its message, without the error code.
        service.getPlayerShowList(UserManager.getInstance().getToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PlayerShowListEntity>() {
                    @Override
                    protected void onSuccess(PlayerShowListEntity playerShowListEntity) {
                        if (isViewAttached()) {
                            getView().showPlayerShowList(playerShowListEntity);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        if (isViewAttached()) {
                            getView().showLoadError(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void commitComment(String id, String content, String parent_comment_id) {
        ApiService service =
                ApiClient.getInstance().createService(ApiService.class);
        // parent_comment_id is forwarded as given. A success carries no data, so the view is only
        // told that the comment went through.
        service.postShowComment(UserManager.getInstance().getToken(), id, content,
                parent_comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String message) {
                        if (isViewAttached()) {
                            getView().showCommitSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        if (isViewAttached()) {
                            getView().showCommitError(errorMsg);
                        }
                    }
                });
    }
}
