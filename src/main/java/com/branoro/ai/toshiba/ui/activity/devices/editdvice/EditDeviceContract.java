/*
 * Declares the contract between the device-edit screen and its presenter. View lists the callbacks
 * a presenter can drive, from filling the UI with a DeviceInfoVM to reporting QR-code validation,
 * unbinding, modification results and errors. Presenter is an abstract BasePresenter typed to that
 * View; its subclasses handle launch extras, QR and bar-code checks, appliance lookups, device
 * edits and unbinding. Model is an empty interface.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.content.Context;
import android.os.Bundle;

import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import java.util.HashMap;
import java.util.List;

public interface EditDeviceContract {
    interface Model{

    }

    interface View extends BaseView {

        void initUI(DeviceInfoVM vm);

        void setupButtonTrue();

        void setupButtonFalse();

        /**
         * 跳转到手动设置的第一步页面
         *
         * @param resBean 获取商品型号后的厂家和商品大类型描述信息的包装类
         */
        void gotoHandInput(ApplianceInfoResBean resBean);

        void initMatchAppliance(List<DeviceInfo> mDevices);

        void validateQrCodeComplete(int code);

        void unbindDeviceSuccess();

        DeviceInfoVM getDeviceInfoVM();

        int getIsNew();

        void updateView();

        void saveApplianceGuideData(DeviceTypeBean deviceTypeBean);

        void modifySuccess();

        void modifyFailed();

        void showDialog();

        void toggleShowError(boolean visible, String s, android.view.View.OnClickListener listener);
    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void initData(Bundle extras);


        /**
         *  二维码扫码校验接口
         * @param params qrCode
         */
        public abstract void checkQRCode(String serialNumber, String matchArea, HashMap params);

        /**
         * @param serialNumber productId
         * @param params        hashMap
         */
        public abstract void checkQRCode(String serialNumber, HashMap params);

        /**
         * Device edits can be given either as separate address, coordinate, name, room, location
         * and device-id strings or as a ready parameter map.
         */
        public abstract void modifyDeviceInfo(String address, String lat, String lon, String name, String roomId, String locationId, String deviceId);

        public abstract void modifyDeviceInfo(HashMap params);

        public abstract void getDeviceInfo(String deviceId, Context context);

        public abstract void validateQrCode(String applianceType, String barcode);

        public abstract void unbindDevice(String deviceId);

        /**
         * @param code 条形码的确认码
         */
        public abstract void getApplianceGuideByModel(Context context, String code, String barcode);

        /**
         * @param modelNumber 商品型号
         */
        public abstract void getApplianceInfo(String modelNumber);
    }
}
