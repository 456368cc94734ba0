/*
 * Pairs the search screen with its presenter. The View receives the device list through initUI,
 * and the Presenter offers init for loads, getSharedUser to deliver an appliance's shared users to
 * a callback, and refreshMyDeices for event-driven reloads.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance.search;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.UserDeviceBean;

import java.util.List;

import rx.functions.Action1;

public interface HomeApplianceSearchContract {

    interface View extends BaseView {

        void initUI(List<UserDeviceBean> list);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void init();

        public abstract void getSharedUser(String applianceId, Action1<List<SharedUser>> action1);

        public abstract void refreshMyDeices();

    }
}
