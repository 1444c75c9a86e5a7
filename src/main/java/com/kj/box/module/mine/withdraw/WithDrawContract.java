/*
 * Pairs the withdraw screen's view and presenter interfaces. The presenter loads exchange data and
 * banners, and the view receives them through showExchangeData and showBanners, or is told of
 * failure through onLoadFailed and hideBanners.
 */
package com.kj.box.module.mine.withdraw;

import com.kj.box.base.MvpPresenter;
import com.kj.box.base.MvpView;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.ExchangeData;

import java.util.List;

public class WithDrawContract {

    public interface View2 extends MvpView {
        void showExchangeData(ExchangeData data);
        void showBanners(List<ActivityInfo> list);
        void onLoadFailed();
        void hideBanners();
    }

    public interface Presenter extends MvpPresenter<WithDrawContract.View2> {
        void loadExchangeData();
        void loadBanners();
    }

}
