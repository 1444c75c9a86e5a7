package com.kj.box.core.network;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.BaseData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server reply: a success envelope goes to onSuccess with its data; a failure
 * envelope goes to onFailure with the server's code and message; any error on the way (no
 * network, bad reply, an exception in the chain such as a flatMap step returning null) goes to
 * onFailure with {@link #NETWORK_ERROR} and the no-network message.
 */
public abstract class BaseObserver<T> implements Observer<BaseData<T>> {

    /**
     * Code passed to onFailure when no server reply was had.
     */
    public static final int NETWORK_ERROR = -1;

    /**
     * The Disposable is not kept, so the subscription cannot be disposed from this class.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseData<T> data) {
        // What counts as success is up to BaseData.isSuccess.
        if (data.isSuccess()) {
            onSuccess(data.getData());
        } else {
            onFailure(data.getCode(), data.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not passed on, so every error reaches onFailure looking like a lost
        // network.
        onFailure(NETWORK_ERROR, networkErrorMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(int code, String message);

    /**
     * Package-private so MessageBaseObserver shows the same text.
     */
    static String networkErrorMessage() {
        return GloabApp.getInstance().getString(R.string.common_no_network_msg);
    }
}
