/*
 * Defines both halves of the box home screen's MVP pair: BoxFragment implements the view side and
 * drives the presenter side. In BoxFragment, onGameStartFailed with code 100 opens the pay dialog.
 * That dialog needs the options delivered by showPayOptions, and startGame is called again after a
 * successful payment.
 */
package com.kj.box.module.Box;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.BoxGoods;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.PayDialogData;

import java.util.List;

public class BoxContract {
    public interface BoxView extends MvpView {
        /**
         * 支付对话框信息
         */
        void showPayOptions(PayDialogData data);

        /**
         * 开始游戏失败
         */
        void onGameStartFailed(String goodsId, int code, String message);

        /**
         * 游戏开始
         */
        void onGameStart(String goodsId, GameStartInfo gameStartInfo);

        void showActivities(List<ActivityInfo> infos);

        void showNotifications(List list);

        void showLoadFailed();

        void showGoods(List<BoxGoods> infos);
    }

    public interface BoxPresenter extends MvpPresenter<BoxView> {
        void loadNotifications(String gameId);
        //开始游戏，付款成功后再次开始
        void startGame(String goodsId);
        //加载banner
        void loadBanners();

        void loadGoods();

        void loadPayOptions();
    }


}
