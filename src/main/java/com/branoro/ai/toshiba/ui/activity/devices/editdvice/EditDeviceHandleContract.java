/*
 * Defines the hand-input screen's contract: a View that takes a DeviceInfoVM in initUI and exposes
 * it and the new-device flag, and an empty Presenter typed to that View.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

public interface EditDeviceHandleContract {
    interface Model{

    }

    interface View extends BaseView {

        void initUI(DeviceInfoVM vm);

        DeviceInfoVM getDeviceInfoVM();
        int getIsNew();
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
