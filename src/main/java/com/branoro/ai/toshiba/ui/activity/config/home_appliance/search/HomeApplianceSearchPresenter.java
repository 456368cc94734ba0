/*
 * Loads the user's devices through DeviceInfoManager on an IO thread and merges the shared and
 * not-shared lists into one list tagged by share type. It keeps that list and hands it to the view
 * on the main thread. init shows a loading dialog before the first load, while refreshMyDeices
 * reloads without showing one; both paths dismiss the dialog on success and on error.
 * getSharedUser searches the list kept from the last successful load, so it relies on one load
 * having reached onNext first.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance.search;

import android.text.TextUtils;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.bean.retrofit.UserListInfoResBean;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.TotalLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeApplianceSearchPresenter extends HomeApplianceSearchContract.Presenter {
    private static final String TAG = "HomeApplianceSearchPresenter";
    /**
     * The merged list from the last successful load, set by getData. getSharedUser scans it, and
     * it stays null until onNext has run once.
     */
    private List<UserDeviceBean> myDevices;

    @Inject
    public HomeApplianceSearchPresenter() {
    }

    /**
     * 初始化页面
     */
    @Override
    public void init() {
        mView.showLoadingDialog();
        initData();
    }

    @Override
    public void refreshMyDeices() {
        initData();
    }

    /**
     * 获取Device数据
     */
    private void initData() {
        // Each call registers another subscription through addSubscription. The request runs on
        // Schedulers.io() and the callbacks run on the Android main thread, so mView is used
        // directly inside them.
        addSubscription(DeviceInfoManager.getInstance().getAllPartDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserListInfoResBean>() {
                    @Override
                    public void onNext(UserListInfoResBean deviceInfo) {
                    	TotalLog.e("----------deviceInfo===" + deviceInfo);
                        HelperLog.e(deviceInfo == null ? "" : deviceInfo.toString());
                        List<UserDeviceBean> deviceTypeBeans = new ArrayList<>();
                        // Shared devices come first and are tagged 1, and not-shared devices
                        // follow tagged 2. For example, 2 shared and 3 not-shared devices, one of
                        // which has a null appliance name, give 4 entries in that order.
                        if (deviceInfo.getShared() != null) {
                            for (UserDeviceBean device : deviceInfo.getShared()) {
                                HelperLog.e(TAG, "share bean" + device.toString());
                                device.setTypeShare(1);
                                deviceTypeBeans.add(device);
                            }
                        }
                        if (deviceInfo.getNotShare() != null) {
                            for (UserDeviceBean device : deviceInfo.getNotShare()) {
                                // Not-shared entries with a null appliance name are dropped, while
                                // shared entries are kept whatever their name.
                                if (device.getApplianceName() != null) {
                                    HelperLog.e(TAG, "notShare bean" + device.toString());
                                    device.setTypeShare(2);
                                    deviceTypeBeans.add(device);
                                }
                            }
                        }
                        // The merged list replaces the shared list on the response, so from here
                        // on getShared() holds both groups.
                        deviceInfo.setShared(deviceTypeBeans);
                        HelperLog.e(TAG, "deviceTypeBeans bean" + deviceInfo.toString());
                        if (deviceInfo.getShared() != null) {
                            getData(deviceInfo.getShared());
                            mView.initUI(deviceInfo.getShared());
                        }
                        mView.dismissLoadingDialog();


                    }

                    @Override
                    public void onError(Throwable e) {
                        HelperLog.e(e.toString());
                        // On error the view gets an empty list, so the screen still builds and the
                        // loading dialog closes.
                        mView.initUI(new ArrayList<>());
                        mView.dismissLoadingDialog();

                    }
                })
        );
    }

    private void getData(List<UserDeviceBean> myDevices) {
        this.myDevices = myDevices;
    }

    /**
     * Emits the shared users of every cached device whose appliance ID matches, and delivers them
     * to the callback on the main thread. An empty ID returns at once without calling the
     * callback. A duplicated ID calls it once per match, and no match never calls it.
     */
    @Override
    public void getSharedUser(String applianceId, Action1<List<SharedUser>> actionCallBack) {
        if (TextUtils.isEmpty(applianceId)) {
            return;
        }
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SharedUser>>() {
            @Override
            public void call(Subscriber<? super List<SharedUser>> subscriber) {
                // This scan runs on an IO thread over the list kept from the last load.
                for (UserDeviceBean bean : myDevices) {
                    if (applianceId.equals(bean.getApplianceId())) {
                        subscriber.onNext(bean.getSharedUsers());
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SharedUser>>() {
                    @Override
                    public void onNext(List<SharedUser> s) {
                        actionCallBack.call(s);

                    }
                }));

    }
}
