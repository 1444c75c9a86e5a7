/*
 * Pairs the withdrawal history screen with its loader: the presenter's loadPage requests one page,
 * and the view receives either showHistory with the data or showError with the failure code and
 * message.
 */
package com.kj.box.module.mine.withdraw.withdrawhistory;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.ExchangeHistoryData;

public class WithdrawHistoryContract {

    public interface HistoryView extends MvpView {
        void showHistory(ExchangeHistoryData data);

        void showError(int code, String msg);

    }

    public interface HistoryPresenter extends MvpPresenter<HistoryView> {
        void loadPage(int page);

    }


}
