package com.kj.box.module.Shoot.game;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.PayOptionInfo;

import java.util.List;

public class GameContract {

    public interface View2 extends MvpView {

        void onGameInfoLoaded(GameStartInfo gameStartInfo);

        void onPayFailed(String posId, int code, String msg);

        void onPayOptionsLoaded(String posId, boolean isSuc, List<PayOptionInfo> options, String msg);

    }

    public interface Presenter extends MvpPresenter<View2>{
        void loadGame(String posId);
        void loadPayData(String posId);
    }

}
