/*
 * Pairs the device info display screen with its presenter: the view accepts a BLE flag and a
 * fetched DeviceTypeBean, which is null on failure, and the abstract presenter is bound to that
 * view type.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;

public interface EditDeviceInfoShowContract {

    interface Model {

    }

    interface View extends BaseView {
        void isBleDevice(boolean b);

        void getDeviceInfo(DeviceTypeBean deviceTypeBean);
    }

    abstract class Presenter extends BasePresenter<EditDeviceInfoShowContract.View> {
    }

}
