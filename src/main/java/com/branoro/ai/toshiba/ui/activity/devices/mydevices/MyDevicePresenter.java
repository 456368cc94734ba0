/*
 * Fetches the user's appliance lists on an io thread, filters them, and hands them to the injected
 * model and the view on the main thread. initVM first shows whatever the model already holds. init
 * shows a loading dialog and then fetches, while refreshMyDeices fetches without showing one. A
 * fetch result carries three groups: owned-and-shared, owned-not-shared and shared-from-others.
 * Each group loses its entries with an empty appliance name, is written back, stored in the model
 * and pushed to the view. The owner lookups read entries of the model's from-share list by
 * position, and getSharedUser loads one appliance's sharing users with the same thread switch.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import android.content.Context;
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

public class MyDevicePresenter extends MyDeviceContract.Presenter{

    /**
     * Set by MyDevicePresenter_MembersInjector after the constructor returns, so it is still null
     * inside the constructor.
     */
    @Inject
    MyDeviceModel mModel;

    @Inject
    public MyDevicePresenter() {

    }

    private static final String TAG ="MyDevicePresenter";
    @Override
    public void initVM(MyDeviceContract.View view) {
        // The lists passed to initUI come straight from the model, so until a fetch completes the
        // screen shows whatever the model holds at this point.
        super.initVM(view);
        mView.initUI(mModel.getMyDevices(), mModel.getFromSharedDevices(), mModel.getMySharedDevices(), mModel.getMyUnSharedDevices());
    }

    @Override
    public void init(Context context) {
        // onError and the end of onNext in initData both dismiss this dialog.
        mView.showLoadingDialog();
        initData();
    }

    @Override
    public void getSharedUser(String applianceId, Action1<List<SharedUser>> actionCallBack) {
        // The model call runs on an io thread, and its single list is delivered on the main
        // thread, where the caller's callback receives it.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<SharedUser>>() {
            @Override
            public void call(Subscriber<? super List<SharedUser>> subscriber) {
                subscriber.onNext(mModel.getSharedUser(applianceId));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<SharedUser>>() {
                    @Override
                    public void onNext(List<SharedUser> list) {
                        actionCallBack.call(list);
                    }
                }));
    }

    @Override
    public void refreshMyDeices(Context context) {
        HelperLog.i("","");
        // Reuses the fetch from init, so the dismiss calls inside initData still run even though
        // no dialog was shown here.
        initData();
    }

    @Override
    public String getApplianceOwner(int position) {
        // Only a thrown exception leaves this empty default, for example an out-of-range position
        // or a value that is not a String. A null stored value is returned as null.
        String applianceOwner="";
        try {
            applianceOwner = (String) mModel.getFromSharedDevices().get(position).get("appliance_owner");
        } catch (Exception e) {
            HelperLog.i("",e.toString());
            e.printStackTrace();
        }
        return applianceOwner;
    }

    @Override
    public String getApplianceOwnerEmail(int position) {
        // Same fallback as getApplianceOwner: the empty string survives only when the lookup or
        // the cast throws.
        String applianceOwnerEmail="";
        try {
            applianceOwnerEmail = (String) mModel.getFromSharedDevices().get(position).get("appliance_owner_email");
        } catch (Exception e) {
            HelperLog.i("",e.toString());
            e.printStackTrace();
        }
        return applianceOwnerEmail;
    }

    private void initData() {

        addSubscription(DeviceInfoManager.getInstance()
                .getAllPartDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserListInfoResBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes, and the model and the view keep their
                        // previous lists.
                        HelperLog.e(e.toString());
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(UserListInfoResBean bean) {
                        TotalLog.e("----------deviceInfo==="+bean);
                        HelperLog.e(bean==null?"":bean.toString());
                        // The first check tests getFromShare and the second the owned groups; a
                        // missing group is treated as empty by the loops below.
                        if (null == bean.getFromShare()) {
                            mView.notifyDataSetChangedForFromShare(null);
                            mView.dismissLoadingDialog();
                        }
                        // Both owned groups missing clears the view's own list with null, but the
                        // method does not return here, so the filtering below still runs.
                        if (null == bean.getShared() && null == bean.getNotShare()) {
                            mView.notifyDataSetChangedForMyDevices(null);
                            mView.dismissLoadingDialog();
                        }
                        List<UserDeviceBean> deviceTypeBeans = new ArrayList<>();
                        List<UserDeviceBean> notShareTypeBeans = new ArrayList<>();
                        List<UserDeviceBean> fromShareTypeBeans = new ArrayList<>();
                        // Keeps only devices whose appliance name is neither null nor empty. For
                        // example, a shared group of three devices named A, an empty string and
                        // null yields a list holding just A.
                        for (UserDeviceBean device : bean.getShared() == null ? new ArrayList<UserDeviceBean>() : bean.getShared()) {
                            if (!TextUtils.isEmpty(device.getApplianceName())) {
                                HelperLog.e(TAG,"share bean"+device.toString());
                                deviceTypeBeans.add(device);
                            }
                        }
                        for (UserDeviceBean device : bean.getNotShare() == null ? new ArrayList<UserDeviceBean>() : bean.getNotShare()) {
                            if (!TextUtils.isEmpty(device.getApplianceName())) {
                                HelperLog.e(TAG,"notSha bean"+device.toString());
                                notShareTypeBeans.add(device);
                            }
                        }
                        for (UserDeviceBean device : bean.getFromShare() == null ? new ArrayList<UserDeviceBean>() : bean.getFromShare()) {
                            if (!TextUtils.isEmpty(device.getApplianceName())) {
                                HelperLog.e(TAG,"fromSha bean"+device.toString());
                                fromShareTypeBeans.add(device);
                            }
                        }
                        // The filtered lists replace the raw groups on the bean, so the check and
                        // the model setters below read filtered data.
                        bean.setShared(deviceTypeBeans);
                        bean.setNotShare(notShareTypeBeans);
                        bean.setFromShare(fromShareTypeBeans);
                        HelperLog.e(TAG,"deviceTypeBeans bean"+bean.toString());
                        if (bean.getShared() == null && bean.getNotShare() == null && bean.getFromShare() == null) {
                            mView.dismissLoadingDialog();
                        } else {
                            // Argument order is the not-shared group first, then the shared group.
                            mModel.setMyDevices(bean.getNotShare(), bean.getShared());
                            mModel.setFromShareDevices(bean.getFromShare());
                            // The view receives the four model lists in the same order initVM
                            // passes to initUI.
                            mView.notifyDataSetChanged(mModel.getMyDevices(), mModel.getFromSharedDevices(), mModel.getMySharedDevices(), mModel.getMyUnSharedDevices());
                            mView.dismissLoadingDialog();
                        }
                        // Unconditional dismiss, so the dialog closes whichever branch ran above,
                        // even when that branch already dismissed it.
                        mView.dismissLoadingDialog();
                    }
                }));
    }




}
