/*
 * Pairs the mine screen with its presenter: the presenter loads config and binds invites, and the
 * view receives config or an error.
 */
package com.kj.box.module.mine;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.ConfigInfo;

public class MineContract {

    public interface View2 extends MvpView {
        void onConfigLoaded(ConfigInfo config);
        void onError(int code, String reason);
    }

    public interface Presenter extends MvpPresenter<MineContract.View2> {
        void loadConfig();
        void bindInvite();
    }
}
