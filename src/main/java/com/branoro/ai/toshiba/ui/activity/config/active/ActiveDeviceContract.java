/*
 * Defines the device activation contract: the view supplies the device, category and name,
 * receives the new appliance ID, and is told of progress, success or failure, while the presenter
 * adds stopConfigure.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceInfo;

 public interface ActiveDeviceContract {


    interface View extends BaseView {

        void updateProgress(float progress, int during);
        void bindSuccess();

        void bindFailed(int errorCode, String s);

        DeviceInfo getDeviceInfo();

        String getCategory();
        void setApplianceId(String applianceId);

        String getApplianceName();

    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void stopConfigure();
    }


}
