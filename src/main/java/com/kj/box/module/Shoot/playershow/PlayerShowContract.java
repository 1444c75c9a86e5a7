package com.kj.box.module.Shoot.playershow;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.PlayerShowListEntity;

/**
 * Groups the view and presenter interfaces of the player show screen.
 */
public class PlayerShowContract {

    public interface View2 extends MvpView {
        void showLoadError(String errorMsg);
        void showPlayerShowList(PlayerShowListEntity result);
        void showCommitSuccess();
        void showCommitError(String errorMsg);
    }

    public interface Presenter extends MvpPresenter<View2> {
        /**
         * page is 1-based and is passed on to the list request as it stands.
         */
        void loadPlayerShowList(int page);
        /**
         * parent_comment_id links the new comment to the comment it replies to.
         */
        void commitComment(String id, String content, String parent_comment_id);
    }

}
