/*
 * Defines the contract between the device-configuration screen and its presenter. View lists the
 * callbacks the presenter uses to report progress, scan results, ids, relink outcomes and
 * failures, and to start or close activities. Presenter lists the operations a screen can ask for:
 * start, stop, Bluetooth scan, fetching the found device and routing activity results.
 */
package com.branoro.ai.toshiba.ui.activity.config.configure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.BindBroadcastDevice;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public interface ConfigureDeviceContract {

    interface View extends BaseView {

        /**
         * The last parameter carries the step text that implementations compare against string
         * resources.
         */
        void updateProgress(float progress,int writeLen,String tv);

        void goToBindFailed(int errorCode, String errorMessage, boolean isMSG);

        void setProtocolVersion(String protocolVersion);

        void setDeviceId(String deviceId);

        void startActivity(Intent intent);

        void finish();

        void scanBleSuccess(MSBleScanInfo info);

        void scanBleOnError(int errorCode);

        void relinkSuccess();

        void relinkOnError();
    }

    abstract class Presenter extends BasePresenter<ConfigureDeviceContract.View> {
        public abstract void startConfigure(Activity activity,Bundle bundle);

        public abstract void stopConfigure();

        public abstract void scanBlueTooth();

        /**
         * May return null, and callers must handle that before using the device.
         */
        public abstract BindBroadcastDevice getDevice();

        public abstract void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
    }
}
