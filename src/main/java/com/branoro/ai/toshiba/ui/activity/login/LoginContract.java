/*
 * Pairs the login screen's view callbacks with the abstract presenter: the presenter runs the
 * login and the update check, and reports the outcome through loginSuccess or loginFailed.
 */
package com.branoro.ai.toshiba.ui.activity.login;

import android.content.Context;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface LoginContract {


    interface View extends BaseView {

        void loginSuccess();

        void loginFailed(Throwable throwable);

    }
    public abstract class Presenter extends BasePresenter<LoginContract.View> {

        abstract public void login(String loginName, String loginPsw);
        abstract public void getForceUpdateInfo(Context context);
    }
}
