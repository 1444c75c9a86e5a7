/*
 * Pairs the home screen's presenter and view in an MVP contract. Each presenter call is answered
 * asynchronously by one or more view callbacks: banners, notifications, pay options and room
 * categories each have a matching show method. A game start ends in either showGameStart or
 * showGameStartError.
 */
package com.kj.box.module.Shoot;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.bean.PayDialogData;
import com.kj.box.bean.RoomCategoryData;

import java.util.List;

public class HomeContract {
    public interface HomeView extends MvpView {

        void showBanners(List<ActivityInfo> activityInfos);

        /**
         * Raw list; HomePresenterImpl passes the notification texts as strings.
         */
        void showNotifications(List list);

        void showGameStart(String goodsId, GameStartInfo gameStartInfo);


        /**
         * The code comes from the server unchanged; HomeFragment treats 100 as a lack of coins.
         */
        void showGameStartError(String goodsId, int code, String msg);

        void showPayOptions(PayDialogData payDialogData);

        void showRoomCategories(List<RoomCategoryData> roomCategories);

        void showRoomError();
    }


    public interface HomePresenter extends MvpPresenter<HomeView> {
        void loadBanners();


        void loadNotifications(String gameId);


        void startGame(String goodsId);

        void loadPayOptions();

        void loadRoomCategories(String gameId);
    }
}
