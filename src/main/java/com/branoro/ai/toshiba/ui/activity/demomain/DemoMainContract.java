/*
 * Declares the view and presenter types for the demo main screen: the presenter offers init and
 * getUserInfo, and the view receives user info through refreshUserInfo.
 */
package com.branoro.ai.toshiba.ui.activity.demomain;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.vm.UserInfoVM;

public interface DemoMainContract {
    interface View extends BaseView {
        /**
         * 通知界面更新登录状态
         * @param userInfoVM
         */
        void refreshUserInfo(UserInfoVM userInfoVM);
    }


    /**
     * 定义数据逻辑处理
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void init();

        public abstract void getUserInfo();
    }
}
