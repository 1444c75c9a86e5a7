/*
 * Keeps the signed-in user's session in UserPrefs, with the token and the user info as a JSON
 * string. It notifies weakly held listeners on the main thread when the info is saved or cleared
 * by logout. Being logged in means only that a token is stored. refreshUserInfo fetches the user
 * with the token and saves the result, which in turn notifies the listeners.
 */
package com.kj.box.manager;

import android.os.Handler;

import com.kj.box.GloabApp;
import com.kj.box.bean.UserInfo;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.util.JsonUtils;
import com.kj.box.util.UserPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.schedulers.Schedulers;

public class UserManager {
    private static final String TAG = UserManager.class.getSimpleName();

    private static volatile UserManager instance;
    private static ArrayList<WeakReference<UserListener>> listeners;
    private static Handler handler;

    public interface UserListener {
        void onUserChanged(UserInfo user);
    }

    private UserManager() {
    }

    /**
     * Also creates the static listener list and the main-looper handler. notifyListeners and the
     * listener methods therefore rely on getInstance having run first, which in turn requires
     * GloabApp.onCreate to have set the application instance.
     */
    public static UserManager getInstance() {
        synchronized (UserManager.class) {
            if (instance == null) {
                if (instance == null) {
                    instance = new UserManager();
                    listeners = new ArrayList<>();
                    handler = new Handler(GloabApp.getInstance().getMainLooper());
                }
            }
            return instance;
        }
    }

    public void addListener(UserListener listener) {
        // Held weakly: a listener with no other strong reference is dropped and never called.
        // The list is used under the class lock, as notifyListeners runs on any thread.
        synchronized (UserManager.class) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeListener(UserListener listener) {
        synchronized (UserManager.class) {
            // Dead references met before the match are pruned along the way; comparison is by
            // identity, and only the first matching entry is removed.
            Iterator<WeakReference<UserListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                WeakReference<UserListener> aListener = iter.next();
                if (aListener.get() == null) {
                    iter.remove();
                }
                if (aListener.get() == listener) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * A null string is ignored; otherwise the raw JSON is stored as given and listeners get the
     * parsed object.
     */
    public void saveUserInfo(String res) {
        if (res != null) {
            UserInfo user = JsonUtils.fromJson(res, UserInfo.class);
            UserPrefs.getInstance().setUserInfo(res);
            notifyListeners(user);
        }
    }

    public void logout() {
        UserPrefs.getInstance().clearUserInfo();
        notifyListeners(null);
    }

    /**
     * Makes the same store call as logout, but listeners are not notified.
     */
    public void clearUserInfo() {
        UserPrefs.getInstance().clearUserInfo();
    }

    public UserInfo getUserInfo() {
        // Parses the stored JSON on every call, so each call returns a new object, and changes
        // made to it are not stored.
        return JsonUtils.fromJson(UserPrefs.getInstance().getUserInfo(), UserInfo.class);
    }

    /**
     * The stored user's id; null while no user info has been saved.
     */
    public String getUserId() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.id;
    }

    public String getToken(){
        return UserPrefs.getInstance().getToken();
    }

    public void setToken(String token){
        UserPrefs.getInstance().setToken(token);
    }

    public void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            // Both subscription and observation use the io scheduler, so onSuccess saves on a
            // background thread while listeners still run on the main thread through the handler.
            // A failure leaves the stored info unchanged.
            ApiClient.getInstance().createService(ApiService.class).getUserInfo(UserManager.getInstance().getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseObserver<UserInfo>() {
                        @Override
                        protected void onSuccess(UserInfo userInfo) {
                            UserManager.this.saveUserInfo(JsonUtils.toJson(userInfo));
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                        }
                    });
        }
    }

    public boolean isLoggedIn() {
        return UserPrefs.getInstance().hasToken();
    }

    /**
     * Static synchronized takes the same class lock as addListener and removeListener. Each live
     * listener is posted to the main handler, so onUserChanged runs later, outside the lock, and
     * receives null after logout.
     */
    public static synchronized void notifyListeners(final UserInfo user) {
        Iterator<WeakReference<UserListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<UserListener> aListener = iter.next();
            final UserListener listener = aListener.get();
            if (listener == null) {
                iter.remove();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUserChanged(user);
                        }
                    }
                });
            }
        }
    }

}
