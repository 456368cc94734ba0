package com.branoro.ai.toshiba.ui.activity.upgrade;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.Info;

import java.util.List;

/**
 * Pairs the upgrade screen's view, which receives the loaded device list, with an abstract
 * presenter whose upgradeLoadData starts the request.
 */
public interface UpgradeContract {
    interface View extends BaseView {
        //获取电控版本升级请求接口返回数据
        void getUpgradeLoadData(List<Info> upgradeBean);
    }

    abstract class Presenter extends BasePresenter<UpgradeContract.View> {
        //请求电控版本升级请求
        public abstract void upgradeLoadData();
    }
}
