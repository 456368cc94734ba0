/*
 * Defines the WLAN selection screen's contract. The View exposes the typed password and callbacks
 * for errors, toasts, permissions, view model updates and moving on. The Presenter is bound to a
 * View through BasePresenter and must offer a check of the chosen network and a lookup of the
 * current Wi-Fi info. Model adds nothing to BaseModel.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.branoro.ai.toshiba.base.BaseModel;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.base.BaseView;

import java.util.Map;

import rx.functions.Action1;

public interface SelectWlanContract {
    interface Model extends BaseModel {

    }

    /**
     * The presenter reports each failed network check through these integer codes, so a View that
     * switches on them must keep the same values.
     */
    interface View extends BaseView {
        int ERROR_NOT_MIDEA_DEVICE_AP = 0;              //网络不可用
        int ERROR_IS_COMPANY_AP = 1;                   //企业AP
        int ERROR_5G_FREQUENCY = 2;                     //5G频段
        int ERROR_WLAN_PASSWORD_EMPTY = 3;              //此网络需要密码
        int ERROR_WLAN_PASSWORD_TOO_SHORT = 4;          //wifi密码过短
        int ERROR_WLAN_PASSWORD_NOT_CORRCT = 5;         //wifi密码不对
        int ERROR_WLAN_NOT_ALL_ASCII = 6;               // 密码含非ASCII字符
        int ERROR_WLAN_TOO_WEAK = 7;                    // wlan信号过弱
        int ERROR_WLAN_NOT_SAFE = 8;                    //网络未加密


        String getPassWord();

        void showWifiError(int error);

        void updatePwd(String pw);

        void doNext();

        void requestPermissions(String[] permission);

        void showToast(String msg);

        void updateViewModel(Map<String,String> info, boolean isNext);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void checkSSIDAvailable(Action1<ScanResult> connect);

        public abstract void  getCurrentWifiInfo(boolean isNext, Context context);
    }
}
