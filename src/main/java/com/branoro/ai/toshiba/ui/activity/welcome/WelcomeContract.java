/*
 * Contract between the welcome screen and its presenter. The view offers goMain and goEntrance as
 * navigation targets, plus loadView. The presenter offers splash start-up and automatic login.
 */
package com.branoro.ai.toshiba.ui.activity.welcome;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface WelcomeContract {

    interface View extends BaseView {

        /**
         * 跳转主页
         */
        void goMain();


        /**
         * 跳转登录入口
         */
        void goEntrance();
        /**
         * In WelcomeActivity this starts the background root-path setup and the delayed choice
         * between introduction and login.
         */
        void loadView();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 自动登录
         */
        public abstract void tryLogin();

        public abstract void initSplash();
    }
}
