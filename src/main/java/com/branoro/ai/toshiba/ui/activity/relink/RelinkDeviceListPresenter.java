package com.branoro.ai.toshiba.ui.activity.relink;

import android.content.Context;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.bean.retrofit.UserListInfoResBean;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceModel;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads all of the user's devices and gives them to the relink list view as one list. The request
 * runs on the io scheduler, and results come back on the main thread. The loading dialog is shown
 * before the request and dismissed on success or on error. Shared devices come first, tagged 1,
 * followed by named non-shared devices tagged 2.
 */
public class RelinkDeviceListPresenter extends RelinkDeviceListContract.Presenter {
    @Inject
    MyDeviceModel mModel;
    @Inject
    public RelinkDeviceListPresenter() {
    }

    @Override
    public void refreshMyDeices(Context context) {
        mView.showLoadingDialog();
        addSubscription(DeviceInfoManager.getInstance().getAllPartDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserListInfoResBean>() {
                    @Override
                    public void onNext(UserListInfoResBean userListInfoResBean) {
                        mView.dismissLoadingDialog();
                        // Shared devices are added first, so they always come before non-shared
                        // ones in the view.
                        List<UserDeviceBean> deviceItemList = new ArrayList<>();
                        if (userListInfoResBean.getShared() != null) {
                            for (UserDeviceBean bean : userListInfoResBean.getShared()) {
                                bean.setTypeShare(1);
                                deviceItemList.add(bean);
                            }
                        }
                        if (userListInfoResBean.getNotShare() != null) {
                            for (UserDeviceBean bean : userListInfoResBean.getNotShare()) {
                                // Non-shared devices with no appliance name are dropped; shared
                                // devices are kept whether or not they have a name.
                                if (bean.getApplianceName()!= null) {
                                    bean.setTypeShare(2);
                                    deviceItemList.add(bean);
                                }
                            }
                        }
                        // The merged list replaces the response's shared list. Because it is never
                        // null, the view is always notified, and an empty list makes it show the
                        // no-data layout.
                        userListInfoResBean.setShared(deviceItemList);
                        if (userListInfoResBean.getShared() != null) {
                            mView.notifyDataSetChangedForMyDevices(userListInfoResBean.getShared());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Errors are only logged, and the view keeps whatever it showed before.
                        DOFLogUtils.w("RelinkDeviceList is onError info: "+e.toString());
                    }
                }));
    }
}
