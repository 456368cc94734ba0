/*
 * Drives the device-sharing screen's network work: inviting a user to a device, removing a shared
 * user, and loading one device's details into the injected DeviceInfoVM that the view binds to.
 * initVM must run first, because it hands mModel to the view through mView, which every other
 * method also uses. Each request runs on the io scheduler, delivers its result on the main thread
 * and is registered through addSubscription. getDeviceInfo chains two requests: the device record
 * fills mModel, then the appliance category list is searched for the matching category to set its
 * color and two setup flags.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceCategoryResBean;
import com.branoro.ai.toshiba.bean.retrofit.DeviceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareDevicePresenter extends ShareDeviceContract.Presenter {

    /**
     * Log tag used by getDeviceInfo when it gives up on an empty appliance id.
     */
    private String TAG = "ShareDevicePresenter";

    @Inject
    public ShareDevicePresenter() {
    }

    /**
     * View-model holding the device details; getDeviceInfo writes to it and initVM gives the same
     * instance to the view, so the view shows what the presenter loads.
     */
    @Inject
    DeviceInfoVM mModel;

    @Override
    public void initVM(ShareDeviceContract.View view) {
        // super.initVM stores the view as mView, which the next line needs.
        super.initVM(view);
        mView.init(mModel);
    }

    @Override
    public void shareMyDevice(String mUserAccount, String applianceId) {
        // Sends the invitation for mUserAccount on applianceId; only a true result shows the
        // waiting-for-confirmation toast, a false result shows nothing, and failures are left to
        // BaseSubscriber.onError.
        addSubscription(DeviceModelManager.getInstance().
                inviteDeviceUser(mUserAccount, applianceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>(){
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            ToastUtil.showToast(R.string.tip_invited_user_waiting_for_confirm);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void deleteSharedUser(Boolean isDevicesOwner, String userId, String applianceId, final Action1<Boolean> actionCall) {
        // Same delete request as quiteShare but without a loading dialog; actionCall, when given,
        // gets true once the server answers and false when the request fails.
        addSubscription(DeviceModelManager.getInstance().deleteDeviceUser(
                isDevicesOwner,userId, applianceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>(){
                    @Override
                    public void onNext(EmptyResponseBean aBoolean) {
                        if (actionCall != null){
                            actionCall.call(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (actionCall != null){
                            actionCall.call(false);
                        }
                    }
                }));
    }

    @Override
    public void quiteShare(Boolean isDevicesOwner, String userId, String applianceId, final Action1<Boolean> actionCall) {
        // The dialog opened here is not closed in this method; closing it is left to actionCall,
        // which ShareDevicesActivity.quiteShare does through dismissLoadingDialog.
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().deleteDeviceUser(isDevicesOwner,
                userId, applianceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>(){
                    @Override
                    public void onNext(EmptyResponseBean aBoolean) {
                        if (actionCall != null){
                            actionCall.call(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (actionCall != null){
                            actionCall.call(false);
                        }
                    }
                }));
    }

    /**
     * createTime comes from the caller and is copied into mModel as given, not taken from the
     * server response.
     */
    public void getDeviceInfo(final Context context, final String createTime) {
        String applianceId = mView.getApplianceId();
        // With no appliance id nothing is requested and no dialog is shown, so there is nothing to
        // dismiss later.
        if (TextUtils.isEmpty(applianceId)){
            HelperLog.e(TAG, "applianceId is empty cant get anything");
            return;
        }
        mView.showLoadingDialog();

        // The query itself is subscribed on the io scheduler by the subscribeOn further down;
        // observeOn moves the device record to the main thread before mModel is filled.
        addSubscription(DeviceModelManager.getInstance().queryDeviceInfo(applianceId)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<DeviceInfoResBean, Observable<DeviceTypeBean>>() {
                    // This runs on the main thread because of observeOn, so mModel and
                    // mView.showIcon are touched on the main thread here.
                    @Override
                    public Observable<DeviceTypeBean> call(DeviceInfoResBean deviceInfoResBean) {
                        mModel.setApplianceId(deviceInfoResBean.getApplianceId());
                        mModel.setApplianceName(deviceInfoResBean.getApplianceName());
                        mModel.setCreateTime(createTime);
                        mModel.setMatchApplianId(deviceInfoResBean.getMatchApplianId());
                        mModel.setMatchApplianName(deviceInfoResBean.getMatchApplianName());
                        mModel.setPlace(deviceInfoResBean.getPlace());
                        mModel.setProductModel(deviceInfoResBean.getProductModel());
                        mModel.setModelNumber(deviceInfoResBean.getModelNumber());
                        mModel.setBelongToRoomValue(deviceInfoResBean.getPosition());
                        mModel.setApplianceType(deviceInfoResBean.getApplianceType());
                        mModel.setCategoryId(deviceInfoResBean.getCategoryId());
                        mModel.setCategory(deviceInfoResBean.getCategory());
                        mView.showIcon();
                        HelperLog.i("", mModel.toString());
                        // The category lookup is switched back to the io scheduler, and its result
                        // is returned to the main thread by the observeOn below.
                        return matchDeviceCategory(deviceInfoResBean, context)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceTypeBean>() {
                    @Override
                    public void onNext(DeviceTypeBean bean) {
                        // Runs at most once, since matchDeviceCategory emits at most one category;
                        // both flags are computed by BizUtils from that category's type.
                        mModel.setColor(bean.getColor());
                        mModel.setNeedSetRoom(BizUtils.checkNeedSetPosition(bean.getType(),""));
                        mModel.setNeedMatchOtherAppliance(BizUtils.checkMatchOtherAppliance(bean.getType(),""));
                        mView.dismissLoadingDialog();
                        HelperLog.i("", mModel.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog before the base error handling so a failure does not
                        // leave it showing.
                        mView.dismissLoadingDialog();
                        super.onError(e);
                    }

                    // Also reached when no category matches: the stream then completes without
                    // onNext, and this is the only place the dialog is closed in that case.
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Fetches the appliance category list and emits the first entry whose id equals the device's
     * categoryId, or completes empty if none does.
     */
    private Observable<DeviceTypeBean> matchDeviceCategory(
            final DeviceInfoResBean deviceInfoResBean, Context context) {
        return DeviceModelManager.getInstance().getApplianceCategory(context)
                .flatMap(new Func1<ApplianceCategoryResBean, Observable<DeviceTypeBean>>() {
                    @Override
                    public Observable<DeviceTypeBean> call(ApplianceCategoryResBean bean) {
                        // Flattens the response so each category is filtered on its own.
                        return Observable.from(bean.getList());
                    }
                })
                .filter(new Func1<DeviceTypeBean, Boolean>() {
                    @Override
                    public Boolean call(DeviceTypeBean bean) {
                        // A null record or null categoryId matches nothing, which leads to the
                        // empty result below.
                        return deviceInfoResBean != null
                                && deviceInfoResBean.getCategoryId() != null
                                && deviceInfoResBean.getCategoryId().equals(bean.getId());
                    }
                })
                .toList()
                .flatMap(new Func1<List<DeviceTypeBean>, Observable<DeviceTypeBean>>() {
                    @Override
                    public Observable<DeviceTypeBean> call(List<DeviceTypeBean> beanList) {
                        // toList gathers every match so only the first is kept; for example, if
                        // two of three entries share the device's categoryId, the earlier one in
                        // the list is emitted and the other dropped.
                        if (beanList.size() > 0){
                            return Observable.just(beanList.get(0));
                        }else{
                            return Observable.empty();
                        }
                    }
                });
    }
}
