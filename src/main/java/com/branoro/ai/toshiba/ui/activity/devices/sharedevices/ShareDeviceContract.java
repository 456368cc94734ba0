/*
 * Defines the contract between the share screen and its presenter. The view receives the device
 * view model, reports the appliance id and redraws the icon. The presenter offers leaving a share,
 * deleting a shared user and sharing a device with a user, and the first two report their result
 * through an Action1<Boolean> callback.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import rx.functions.Action1;

public interface ShareDeviceContract {
    interface View extends BaseView {
        void init(DeviceInfoVM deviceInfoVM);

        String getApplianceId();

        void showIcon();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * isDeviceOwner is a boxed Boolean and may be null, as when the activity reads a missing
         * extra.
         */
        public abstract void quiteShare(Boolean isDeviceOwner, String userId, String applianceId, Action1<Boolean> callback);

        public abstract void deleteSharedUser(Boolean isDeviceOwner, String userId, String applianceId, Action1<Boolean> callback);

        /**
         * Unlike the other two operations, this one takes no callback.
         */
        public abstract void shareMyDevice(String userId, String applianceId);
    }
}
