/*
 * Defines the two sides of the device-list screen. The View receives device lists as lists of maps
 * along with loading callbacks; the Presenter loads and refreshes the lists and answers owner and
 * shared-user lookups.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import android.content.Context;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.SharedUser;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public interface MyDeviceContract {
    interface View extends BaseView {
        /**
         * The first two lists serve the own-devices mode, the last two the share mode.
         */
        void initUI(List<Map> allMyDeviceMaps, List<Map> fromSharedMaps, List<Map>  mySharedMaps, List<Map>  noShareMaps);
        void notifyDataSetChanged(List<Map> allMyDeviceMaps, List<Map> fromSharedMaps,
                                  List<Map>  mySharedMaps, List<Map>  noShareMaps);
        void notifyDataSetChangedForFromShare(List<Map> fromSharedMaps);
        void notifyDataSetChangedForMyDevices(List<Map> allMyDeviceMaps);
        @Override
        void dismissLoadingDialog();
    }
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 调用model 获取用户绑定的设备 用来显示到界面上
         */
        public abstract void init(Context context);
        public abstract void refreshMyDeices(Context context);
        public abstract String getApplianceOwner(int position);
        public abstract String getApplianceOwnerEmail(int position);
        /**
         * Delivers its result through action1 instead of a return value.
         */
        public abstract void getSharedUser(String applianceId, Action1<List<SharedUser>> action1);
    }
}
