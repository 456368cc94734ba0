/*
 * Gives the app one shared entry point for device data, exposing each operation as an RxJava
 * Observable. Most operations take one of two paths. Some are form requests: the base request
 * parameters plus extra fields, posted with httpPostSubmit and mapped to a bean by
 * ResponseConvert. Others call the device SDK's MSmartUserDeviceManager, bridging its callbacks to
 * a Subscriber and wrapping the result with retryWhenSessionInvalid, with SDK errors turned into
 * MSmartHttpException. findDevicesSync differs: it runs a timed LAN scan driven by a Handler and
 * reports each found device through an Action1.
 */
package com.branoro.ai.toshiba.data.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.bean.DemoDevicesInfo;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceCategoryResBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceGuideInfo;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceGuideInfoByModel;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.DeviceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.retrofit.UserListInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.ValidateQrCodeResBean;
import com.branoro.ai.toshiba.data.ResponseConvert;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.http.urls.ServerApiUrls;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.LanguageHelper;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.event.MSmartDeviceScanListener;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <pre>
 *     desc   : DeviceModel数据加载及更新实现
 * </pre>
 */

public class DeviceModelManager extends BaseModelManager implements ServerApiUrls.DevicesApiUrls, ServerApiUrls.UpdateApiUrls {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceModelManager sInstance = null;
    /**
     * Resolved once when the singleton is built. Most SDK-backed calls get their
     * MSmartUserDeviceManager through it at subscribe time; inviteDeviceUser and findDevicesSync
     * go through SLKManager instead.
     */
    private DataManager mDataManager = DataManager.getInstance();

    /**
     * Private so instances come only from getInstance.
     */
    private DeviceModelManager() {
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static DeviceModelManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceModelManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceModelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing is requested until subscription, and each resubscription triggered by retryWhen runs
     * the SDK call again. On success the subscriber gets exactly one list, with one DeviceInfo per
     * returned Bundle in the SDK's order, followed by completion; an empty result yields an empty
     * list.
     */
    public Observable<List<DeviceInfo>> getAllDevicesNew() {
        return Observable.create(new Observable.OnSubscribe<List<DeviceInfo>>() {
            @Override
            public void call(final Subscriber<? super List<DeviceInfo>> subscriber) {
                mDataManager.getMSmartUserDeviceManager().getAllDeviceList(new MSmartDataCallback<List<Bundle>>() {
                    @Override
                    public void onComplete(List<Bundle> result) {
                        // toList gathers the per-Bundle results, and subscribe(subscriber)
                        // forwards both the list and the completion to the outer subscriber.
                        Observable.from(result).flatMap(new Func1<Bundle, Observable<DeviceInfo>>() {
                            @Override
                            public Observable<DeviceInfo> call(Bundle bundle) {
                                return Observable.just(new DeviceInfo(bundle));
                            }
                        }).toList().subscribe(subscriber);
                    }

                    @Override
                    public void onError(MSmartErrorMessage errorMsg) {
                        // SDK failures reach the subscriber, and so the retry handler, as
                        // MSmartHttpException built from the error code and message.
                        subscriber.onError(new MSmartHttpException(errorMsg.getErrorCode(), errorMsg.getErrorMessage()));
                    }
                }, true);
            }
        }).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * 根据did列表进行排序
     */
    public Observable<Boolean> sortDevices(final String applianceListJsonString) {
        // Passes the JSON string to the SDK unchanged and emits true once the SDK reports success.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                mDataManager.getMSmartUserDeviceManager().sortDevices(applianceListJsonString, new MSmartDataCallback<Bundle>() {
                    @Override
                    public void onComplete(Bundle result) {
                        subscriber.onNext(true);
                    }

                    @Override
                    public void onError(MSmartErrorMessage errorMsg) {
                        // Unlike the other SDK bridges in this class, this exception is built from
                        // the sub error code rather than the error code.
                        subscriber.onError(new MSmartHttpException(errorMsg.getSubErrorCode(), errorMsg.getErrorMessage()));
                    }
                });
            }
        }).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * 获取品类列表
     */
    public Observable<ApplianceCategoryResBean> getApplianceCategory(Context context) {
        HelperLog.e("getApplianceCategory");
        Map<String, String> params = getBaseRequestParams();
        String language = LanguageHelper.getLanguage(context);
        HelperLog.e("多语言支持=" + language);
        // language comes from LanguageHelper for the given context; newVersion is sent as the
        // literal string "true".
        params.put("language", language);
        params.put("newVersion", "true");
        return httpPostSubmit("appliance/cagtegory/list", params).map(ResponseConvert.convert(ApplianceCategoryResBean.class));
    }

    /**
     * 二维码扫码
     */
    public Observable<ValidateQrCodeResBean> validateQrCode(Context context) {
        HelperLog.e("validateQrCode");
        // Uses the login variant of the base parameters, as do the guide and appliance-info
        // queries below. The list, modify, query and share calls use getBaseRequestParams instead.
        Map<String, String> params = getBaseLoginRequestParams();
        String language = LanguageHelper.getLanguage(context);
        HelperLog.e("多语言支持=" + language);
        params.put("language", language);
        return httpPostSubmit("scan/result/validate", params).map(ResponseConvert.convert(ValidateQrCodeResBean.class));
    }

    public Observable<ApplianceGuideInfo> getApplianceGuideInfo(Context context) {
        HelperLog.e("getApplianceGuideInfo");
        Map<String, String> params = getBaseLoginRequestParams();
        String language = LanguageHelper.getLanguage(context);
        HelperLog.e("多语言支持=" + language);
        params.put("language", language);
        // appVersion is the version name of the running app, read through BizUtils.
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return httpPostSubmit("appliance/guide/info/list", params).map(ResponseConvert.convert(ApplianceGuideInfo.class));
    }

    /**
     * Same request as getApplianceGuideInfo, narrowed by the given model and applianceType.
     */
    public Observable<ApplianceGuideInfoByModel> getApplianceGuideByModel(Context context, String model, String applianceType) {
        HelperLog.e("getApplianceGuideInfo");
        Map<String, String> params = getBaseLoginRequestParams();
        String language = LanguageHelper.getLanguage(context);
        HelperLog.e("多语言支持=" + language);
        params.put("language", language);
        params.put("applianceType", applianceType);
        params.put("model", model);
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return httpPostSubmit("appliance/guide/by/model", params).map(ResponseConvert.convert(ApplianceGuideInfoByModel.class));
    }

    public Observable<ApplianceInfoResBean> getApplianceInfo(String applianceType) {
        HelperLog.e("getApplianceInfo");
        Map<String, String> params = getBaseLoginRequestParams();
        // Every "0x" substring is removed, so "0xAC" is sent as "AC" and a value without the
        // prefix passes unchanged. A null applianceType throws NullPointerException here.
        applianceType = applianceType.replace("0x", "");
        params.put("applianceType", applianceType);
        // Here the version comes from Utility.getVersionName and is sent under the key version,
        // not appVersion as in the other requests.
        params.put("version", Utility.getVersionName(MainApplication.getInstance()));
        return httpPostSubmit("appliance/type/info/list", params).map(ResponseConvert.convert(ApplianceInfoResBean.class));
    }


    /**
     * 更新设备信息
     */
    public Observable<EmptyResponseBean> modifyDeviceInfo(HashMap params) {
        HelperLog.i("", "");
        Map<String, String> mParams = getBaseRequestParams();
        // Caller entries are copied after the base parameters, so a caller key that matches a base
        // key replaces its value.
        mParams.putAll(params);
        return httpPostSubmit("appliance/user/modify", mParams).map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    public Observable<EmptyResponseBean> modifyDeviceInfo(String categoryId, String applianceId, String createTime, String place, String applianceName, String matchApplianId, String position) {
        HelperLog.i("", "");
        Map<String, String> params = getBaseRequestParams();
        // modelNumber and productModel are added only when the stored values under ModelNumber and
        // productModel are non-empty; otherwise those keys are left out of the request.
        if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("ModelNumber", ""))) {
            params.put("modelNumber", ResourcesSpUtil.getInstance().getString("ModelNumber", ""));
        }
        if (!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("productModel", ""))) {
            params.put("productModel", ResourcesSpUtil.getInstance().getString("productModel", ""));
        }
        params.put("categoryId", categoryId);
        params.put("applianceId", applianceId);
        params.put("createTime", createTime);
        // place and applianceName are read from the stored values under place and deviceName, with
        // the method arguments passed as the getString defaults.
        params.put("place", ResourcesSpUtil.getInstance().getString("place", place));
        params.put("applianceName", ResourcesSpUtil.getInstance().getString("deviceName", applianceName));
        params.put("matchApplianId", matchApplianId);
        params.put("position", position);
        return httpPostSubmit("appliance/user/modify", params).map(ResponseConvert.convert(EmptyResponseBean.class));
    }

    /**
     * 获取设备列表
     */
    public Observable<UserListInfoResBean> getMyDevicesList() {
        Map<String, String> params = getBaseRequestParams();
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return httpPostSubmit("appliance/user/list/info", params).map(ResponseConvert.convert(UserListInfoResBean.class));
    }

    /**
     * 获取演示设备列表
     */
    public Observable<DemoDevicesInfo> getDemoDevicesList() {
        // Same request shape as getMyDevicesList, sent to the demo endpoint and mapped to
        // DemoDevicesInfo.
        Map<String, String> params = getBaseRequestParams();
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        return httpPostSubmit("demo/appliance/user/list/info", params).map(ResponseConvert.convert(DemoDevicesInfo.class));
    }

    /**
     * 移除设备
     */
    public Observable<EmptyResponseBean> unbindDevice(final String applianceId) {
        HelperLog.i("", "");
        // Deletion goes through the SDK rather than httpPostSubmit. Success emits a fresh
        // EmptyResponseBean and completes the stream.
        return Observable.create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(final Subscriber<? super EmptyResponseBean> subscriber) {
                mDataManager.getMSmartUserDeviceManager().deleteDevice(applianceId, new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        subscriber.onNext(new EmptyResponseBean());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(MSmartErrorMessage errorMsg) {
                        subscriber.onError(new MSmartHttpException(errorMsg.getErrorCode(), errorMsg.getErrorMessage()));
                    }
                });

            }
        }).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * 根据设备的applianceId获取设备的信息
     */
    public Observable<DeviceInfoResBean> queryDeviceInfo(final String applianceId) {
        HelperLog.i("", "");
        Map<String, String> params = getBaseRequestParams();
        // applianceId is the only field added to the base parameters.
        params.put("applianceId", applianceId);
        return httpPostSubmit("appliance/user/info/get", params).map(ResponseConvert.convert(DeviceInfoResBean.class));
    }

    /**
     * 邀请设备用户
     */
    public Observable<Boolean> inviteDeviceUser(final String userId, final String deviceID) {
        HelperLog.i("", "");
        // Observable.just captures the SDK manager from SLKManager when this method is called, not
        // at subscription, so a retry reuses that same manager instance. flatMap then wraps its
        // inviteDeviceUser callback.
        return Observable.just(SLKManager.getInstance().getMSmartUserDeviceManager()).flatMap(new Func1<MSmartUserDeviceManager, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final MSmartUserDeviceManager mSmartUserDeviceManager) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        mSmartUserDeviceManager.inviteDeviceUser(userId, deviceID, new MSmartCallback() {
                            @Override
                            public void onComplete() {
                                subscriber.onNext(true);
                            }

                            @Override
                            public void onError(MSmartErrorMessage errorMsg) {
                                subscriber.onError(new MSmartHttpException(errorMsg.getErrorCode(), errorMsg.getErrorMessage()));
                            }
                        });
                    }
                });
            }
        }).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * 确认设备邀请
     */
    public Observable<EmptyResponseBean> confirmDeviceInvitation(final String deviceID, final String userID, final boolean isAccept) {
        HelperLog.i("", "");
        return Observable.<EmptyResponseBean>create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(final Subscriber<? super EmptyResponseBean> subscriber) {
                // isAccept is forwarded as given. On success EmptyResponseBean.empty() is emitted
                // and the stream completes.
                mDataManager.getMSmartUserDeviceManager().confirmDeviceInvitation(deviceID, userID, isAccept, new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        subscriber.onNext(EmptyResponseBean.empty());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(MSmartErrorMessage errorMsg) {
                        subscriber.onError(new MSmartHttpException(errorMsg.getErrorCode(), errorMsg.getErrorMessage()));
                    }
                });
            }
        }).retryWhen(new retryWhenSessionInvalid());
    }

    /**
     * 删除设备用户
     */
    public Observable<EmptyResponseBean> deleteDeviceUser(final Boolean isAll, final String deleteUserId, final String deleteApplianceId) {
        HelperLog.i("", "");
        return Observable.<EmptyResponseBean>create(new Observable.OnSubscribe<EmptyResponseBean>() {
            @Override
            public void call(final Subscriber<? super EmptyResponseBean> subscriber) {
                // isAll is a boxed Boolean passed straight to the SDK. Both outcomes are logged
                // under deleteDeviceUser before they reach the subscriber.
                mDataManager.getMSmartUserDeviceManager().deleteDeviceUser(isAll, deleteUserId, deleteApplianceId, new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        HelperLog.i("deleteDeviceUser", "");
                        subscriber.onNext(EmptyResponseBean.empty());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(MSmartErrorMessage errorMsg) {
                        HelperLog.i("deleteDeviceUser", errorMsg.toString());
                        subscriber.onError(new MSmartHttpException(errorMsg.getErrorCode(), errorMsg.getErrorMessage()));
                    }
                });
            }
        }).retryWhen(new retryWhenSessionInvalid());
    }


    /**
     * 查找设备
     */
    public void findDevicesSync(long time, TimeUnit timeUnit, final Action1<Bundle> findAction) {
        // Returns right away despite the name. Results arrive asynchronously through findAction,
        // once per device the scan listener reports, and finally with null when the poll below
        // decides time is up. time is converted to milliseconds only for the poll's cutoff.
        long timeOutMills = timeUnit.toMillis(time);
        final MSmartDeviceScanListener deviceScanListener = new MSmartDeviceScanListener() {
            @Override
            public void onScanDeviceUpdate(Bundle bundle) {
                DOFLogUtils.e("config_device_model", "wps_config_info", "WPS 搜索到的设备信息：" + bundle.toString());
                // A null findAction is allowed; scan updates are then only logged.
                if (findAction != null) {
                    findAction.call(bundle);
                }
            }
        };
        // The Handler binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. The poll and the final null callback run on that thread.
        final Handler handler = new Handler();
        final Runnable pollTask = new Runnable() {
            // Counts poll runs. It lives in the Runnable, so each call to findDevicesSync keeps
            // its own count.
            int times = 0;

            @Override
            public void run() {
                times++;
                // Elapsed time is taken as one second per run. With time 5 and SECONDS the cutoff
                // is 5000 ms: runs 1 to 5 (1000 to 5000 ms) reschedule, and run 6, about five
                // seconds after the start, ends the scan.
                long uservTime = (times) * 1000;
                if (uservTime > timeOutMills) {
                    // Unregisters the scan listener and sends null to findAction to mark the end;
                    // after this the Runnable is not posted again.
                    handler.removeCallbacks(this);
                    DOFLogUtils.i("config_device_model", "wps_config_info", "WPS 移除设备扫描监听");
                    MSmartUserDeviceManager deviceManager = SLKManager.getInstance().getMSmartUserDeviceManager();
                    deviceManager.removeDeviceScanListener(deviceScanListener);
                    if (findAction != null) {
                        findAction.call(null);
                    }
                } else {
                    //每个1s执行一次
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The listener is registered before the scan starts, so updates produced as soon as
        // scanning begins are delivered.
        MSmartUserDeviceManager deviceManager = SLKManager.getInstance().getMSmartUserDeviceManager();
        // 注册监听
        deviceManager.registerDeviceScanListener(deviceScanListener);
        DOFLogUtils.i("device_info_model", "wps_config_info", "WPS 开始扫描设备中~");
        // The scan length is the caller's raw time cast to int, not timeOutMills. Both SDK
        // callbacks are empty, so found devices are reported only through the listener.
        SLKManager.getInstance().getMSmartUserDeviceManager().startScanLanDevice((int) time, new MSmartDataCallback<List<Bundle>>() {
            @Override
            public void onComplete(List<Bundle> bundles) {

            }

            @Override
            public void onError(MSmartErrorMessage errorMsg) {

            }
        });
        // The first poll runs immediately and counts as the first second.
        handler.post(pollTask);
    }

    public Observable<List<PluginInfo>> getPlugins(List<PluginInfo> pluginInfos, boolean isDemo) {
        Map<String, String> params = getBaseRequestParams();
        // Each plugin becomes an object with appEnterprise, appType and appModel, kept in list
        // order; an empty list is sent as an empty JSON array.
        JSONArray applianceListJsonArray = new JSONArray();
        for (PluginInfo info : pluginInfos) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appEnterprise", info.getAppEnterprise());
            jsonObject.put("appType", info.getAppType());
            jsonObject.put("appModel", info.getAppModel());
            applianceListJsonArray.add(jsonObject);
        }
        params.put("applianceList", applianceListJsonArray.toJSONString());
        if (isDemo) {
            // Demo requests add a 14-digit local-time stamp in yyyyMMddHHmmss form and set isDemo
            // to "1". Locale.US keeps the digits independent of the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            Date date = new Date(System.currentTimeMillis());
            params.put("stamp", simpleDateFormat.format(date));
            params.put("isDemo", "1");
        }
        // appVersion and clientVersion carry the same version name.
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        params.put("clientVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        // convertArray maps the reply to a list of PluginInfo rather than a single bean.
        return httpPostSubmit("plugin/update/getplugin", params).map(ResponseConvert.convertArray(PluginInfo.class));
    }

    /**
     * 退出共享
     */
    public Observable<EmptyResponseBean> quiteShare(String userId, String applianceId) {
        HelperLog.i("", "");
        // Sends the given userId and applianceId with the base parameters to the share-cancel
        // endpoint.
        Map<String, String> params = getBaseRequestParams();
        params.put("userId", userId);
        params.put("applianceId", applianceId);
        return httpPostSubmit("appliance/user/share/cancel", params).map(ResponseConvert.convert(EmptyResponseBean.class));
    }

}
