/*
 * Declares the MVP roles of the demo device list screen: an abstract Presenter holding an injected
 * Model, a Model that stores and reads the device list, and the View callbacks the presenter
 * drives, which DemoDeviceListFragment implements.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import android.os.Bundle;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public interface DemoDeviceListContract {

    /* Presenter抽线层，完成对UI逻辑的基本需求 */
    abstract class Presenter<M extends Model> extends BasePresenter<View> {

        /**
         * Null until DemoDeviceListContract_Presenter_MembersInjector assigns it from its
         * provider.
         */
        @Inject
        M model;

        public abstract void init();

        public abstract void refreshMyDevices();

        /**
         * Maps a list position back to its DeviceInfo; the fragment calls it when an item is
         * tapped.
         */
        public abstract DeviceInfo getDeviceInfo(int position );

        public abstract void notifyDevicePluginUpdate();

        public abstract void notifySlient();

    }

    /* Model抽线层，完成对数据存取 */
    interface Model extends BaseModel {

        void setDeviceList(List<DeviceInfo> devices );

        /**
         * Rows come back as raw Maps, the same form View.initUI receives.
         */
        List<Map> getDevicesList();

        com.branoro.ai.toshiba.bean.DeviceInfo getDevice(int pos );

    }

    /* View抽线层，完成对UI所有组件的抽象化，提供UI交互的通道 */
    interface View extends BaseView {

        void initUI(List<Map> devices);

        void notifyDataSetChanged();

        void gotoWeexDirectly(DeviceInfo deviceInfo);

        void getPlugins(List<PluginInfo> pluginList);

        Bundle getExtras();

        void onApplianceUserInfoError(DeviceInfo deviceInfo);

    }

}
