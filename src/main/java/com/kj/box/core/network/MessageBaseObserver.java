package com.kj.box.core.network;

import com.kj.box.bean.BaseData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server reply whose only content is its message: a success envelope calls
 * onSuccess, a failure envelope onFailure, both with the server's msg; any error on the way calls
 * onFailure with the no-network message.
 */
public abstract class MessageBaseObserver implements Observer<BaseData> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseData data) {
        // Both outcomes pass msg, so only the method called tells success from failure.
        if (data.isSuccess()) {
            onSuccess(data.getMsg());
        } else {
            onFailure(data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Unlike BaseObserver, no code is given, so a network error cannot be told from a server
        // failure by code.
        onFailure(BaseObserver.networkErrorMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(String message);

    protected abstract void onFailure(String message);
}
