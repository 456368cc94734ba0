/*
 * Declares the three roles behind the device-list screen. A Model turns DeviceInfo objects into
 * per-tile maps and looks devices up by position. An abstract Presenter drives an injected model.
 * A View receives what the presenter pushes back: device lists, banners, recommendations, upgrade
 * status and script download outcomes.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import android.os.Bundle;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.UpgradeBean;
import com.branoro.ai.toshiba.bean.retrofit.BestArtBean;
import com.branoro.ai.toshiba.bean.retrofit.RecommendBean;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public interface DeviceListContract {
    interface View extends BaseView {
        void notifyDataSetChanged();

        void initUI(List<Map> deviceList);

        void getDeviceInfo(DeviceInfo deviceInfo);

        void onBestArt(BestArtBean bestArtBean);

        void onBanner(String imageUrl);

        Bundle getExtras();

        void notifyRecommend();

        void getRecommend(List<RecommendBean.DataBean.HealthDataBean> healthData);

        void notifyDataFoodManager();

        void onUpgradeInfo(int pluginStatus, UpgradeBean upgradeBean);

        void luaFileDownloadResult(String luaFileType, boolean isDownLoadSuccess, boolean isOldLua);

        void onApplianceUserInfoError(Throwable error, DeviceInfo deviceInfo);
    }


    abstract class Presenter<M extends Model> extends BasePresenter<View> {

        /**
         * No constructor sets this field, and it is package-visible so the presenter's members
         * injector can assign it after construction; it is null until injection has run.
         */
        @Inject
        M model;

        public abstract void init();

        public abstract void notifyDevicePluginUpdate();

        public abstract DeviceInfo getDeviceInfo(int position);

        public abstract void sortDevices(String deviceType);
    }


    interface Model extends BaseModel {
        void setDeviceList(List<DeviceInfo> deviceInfoList);

        List<Map> getDevicesList();

        DeviceInfo getDevice(int position);
    }

}
