/*
 * Defines the game screen's MVP pair: the presenter starts a game or fetches pay options for a
 * goods id and reports back through View2's three callbacks.
 */
package com.kj.box.module.Shoot.game;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.PayOptionInfo;

import java.util.List;

public class GameContract {

    public interface View2 extends MvpView {

        void onGameInfoLoaded(GameStartInfo gameStartInfo);

        /**
         * code is the server error code; the activity treats 100 as a balance failure and shows
         * msg for any other code.
         */
        void onGameStartFailed(String goodsId, int code, String msg);

        void onPayOptionsLoaded(String goodsId, boolean isSuc, List<PayOptionInfo> options, String msg);

    }

    public interface Presenter extends MvpPresenter<View2>{
        void loadGame(String goodsId);
        void loadPayData(String goodsId);
    }

}
