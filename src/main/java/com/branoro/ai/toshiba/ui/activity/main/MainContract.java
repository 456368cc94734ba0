/*
 * Defines the contract between the main screen and its presenter: the presenter loads push and
 * system notifications and opens detail pages, and the view receives the results or errors through
 * paired callbacks.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import android.content.Context;
import android.os.Bundle;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

public interface MainContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void gotoDetailPage(Context context, Bundle extras);
        public abstract void onLoadSysPushInfo();
        public abstract void onLoadPushInfo();

        public abstract void checkData();
    }

    interface View extends BaseView {
        void refreshPushInfo(String json);
        void refreshPushInfoError(Throwable throwable);
        void refreshSysPushInfo(String json);
        void refreshSysPushInfoError(Throwable throwable);
        void addPushShareDeviceDialog();

        /**
         * Lets the presenter set the unread badge flag directly.
         */
        void isNotification(boolean isNotification);
    }
}
