/*
 * Pairs a view and presenter for device discovery: the presenter searches by device type or checks
 * whether one device id is online, and reports back through the view's result, nothing-found and
 * relink outcome callbacks.
 */
package com.branoro.ai.toshiba.ui.activity.config.finddevice;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceInfo;

import java.util.List;

public interface FindDeviceContract {

    interface View extends BaseView {
        void initUI(List<DeviceInfo> devices);

        void showNotingFound();

        void hideNotingFound();

        void relinkRoutingSuccess();

        void relinkRoutingFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void startFindDevice(String type);

        public abstract void checkDeviceOnline(String deviceId);
    }
}
