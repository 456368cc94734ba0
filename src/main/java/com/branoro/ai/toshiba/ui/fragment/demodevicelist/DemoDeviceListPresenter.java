/*
 * Drives the demo device list screen: it fetches demo devices and demo plugins on IO threads, gets
 * results on the main thread, and passes them to the model and view. init and refreshMyDevices
 * start both requests together, and their results may arrive in either order; notifySlient reloads
 * only the devices, without the loading dialog. The view gets the model's row list once, in
 * initVM. Two one-off requests check for a forced app update and fetch appliance details before
 * starting WXEntryActivity for a demo device.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import android.content.Context;
import android.content.Intent;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DemoDevicesInfo;
import com.branoro.ai.toshiba.bean.DeviceExtras;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.CommonDialog;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.ai.toshiba.util.TotalLog;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DemoDeviceListPresenter extends DemoDeviceListContract.Presenter<DemoDeviceListModel> {

    @Inject
    public DemoDeviceListPresenter() {
    }

    @Override
    public void notifySlient() {
        initData(true);
    }

    @Override
    public void initVM(DemoDeviceListContract.View view) {
        super.initVM(view);
        // The view gets the model's one row list object, which setDeviceList clears and refills in
        // place, so later notifyDataSetChanged calls show new rows without passing the list again.
        mView.initUI(model.getDevicesList());
    }

    @Override
    public void init() {
        initData(false);
        initPlugin();
    }

    @Override
    public void refreshMyDevices() {
        TotalLog.e("refreshMyDevices");
        initData(false);
        initPlugin();
    }

    @Override
    public DeviceInfo getDeviceInfo(int position) {
        return model.getDevice(position);
    }

    @Override
    public void notifyDevicePluginUpdate() {
        // Needs a loaded device list, because the model walks its DeviceInfo list to find devices
        // with new plugins.
        model.setDevicesPlugins();
        mView.notifyDataSetChanged();
        HelperLog.e("更新插件");
    }

    /**
     * When mIsSlient is false the loading dialog is shown here and dismissed on both success and
     * error, so the two paths must keep the same check.
     */
    private void initData(boolean mIsSlient) {
        if (!mIsSlient) {
            mView.showLoadingDialog();
        }
        DOFLogUtils.i("demo_device_info", "开始获取Demo设备列表");
        addSubscription(DeviceInfoManager.getInstance().getDemoDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DemoDevicesInfo>() {
                    @Override
                    public void onNext(DemoDevicesInfo demoDevicesInfo) {
                        DOFLogUtils.i("demo_device_info","Demo initData "+demoDevicesInfo.toString());
                        List<DeviceInfo> deviceInfos = new ArrayList<>();
                        // Turns each demo record into a DeviceInfo owned by the user; status
                        // strings count as true only when exactly "1", so null or "0" gives false.
                        for (DemoDevicesInfo.DemoDeviceInfo demoDeviceInfo : demoDevicesInfo.getResult()) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setActivated("1".equals(demoDeviceInfo.getActivestatus()));
                            deviceInfo.setDeviceDescription(demoDeviceInfo.getDes());
                            deviceInfo.setDeviceID(demoDeviceInfo.getApplianceId());
                            deviceInfo.setDeviceName(demoDeviceInfo.getName());
                            deviceInfo.setDeviceOwner(true);
                            deviceInfo.setDeviceType(demoDeviceInfo.getType());
                            deviceInfo.setOnline("1".equals(demoDeviceInfo.getOnlinestatus()));
                            deviceInfos.add(deviceInfo);
                        }
                        // The model is updated before the view refresh so that the refresh draws
                        // the new rows.
                        model.setDeviceList(deviceInfos);
                        mView.notifyDataSetChanged();
                        if (!mIsSlient) {
                            mView.dismissLoadingDialog();
                        }
                        // The plugin manager receives the same device list the model now holds.
                        VirtualPluginManager.getInstance().init(deviceInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TotalLog.e(e.toString());
                        if (!mIsSlient) {
                            mView.dismissLoadingDialog();
                        }
                    }
                }));
    }

    /**
     * Runs with a fixed request list, independent of the devices loaded by initData.
     */
    private void initPlugin() {
        List<PluginInfo> requestParams = getDevicesPluginRequestParams();
        addSubscription(DeviceModelManager.getInstance().getPlugins(requestParams, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<PluginInfo>>() {
                    @Override
                    public void onNext(List<PluginInfo> info) {
                        List<PluginInfo> infoList = new ArrayList<>();
                        for (PluginInfo pluginInfo : info) {
                            // Each returned plugin is flagged as a demo plugin before the view
                            // gets it.
                            pluginInfo.setIsDemo("1");
                            infoList.add(pluginInfo);
                        }
                        mView.getPlugins(infoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TotalLog.e(e.toString());
                    }
                }));
    }

    //获取Demo插件的参数
    private List<PluginInfo> getDevicesPluginRequestParams() {
        // Three plugin requests share enterprise "0008" and model "0" and differ only by app type.
        List<PluginInfo> infoList = new ArrayList<>();

        PluginInfo pluginInfo1 = new PluginInfo();
        pluginInfo1.setAppEnterprise("0008");
        pluginInfo1.setAppType("0xFoodManagement");
        pluginInfo1.setAppModel("0");
        infoList.add(pluginInfo1);

        PluginInfo pluginInfo2 = new PluginInfo();
        pluginInfo2.setAppEnterprise("0008");
        pluginInfo2.setAppType("0xRecipe");
        pluginInfo2.setAppModel("0");
        infoList.add(pluginInfo2);

        PluginInfo pluginInfo3 = new PluginInfo();
        pluginInfo3.setAppEnterprise("0008");
        pluginInfo3.setAppType("0xElectricityBill");
        pluginInfo3.setAppModel("0");
        infoList.add(pluginInfo3);

        return infoList;
    }


    /**
     * Type "0x51" counts as enabled even when offline; any other type is enabled only while
     * online.
     */
    public boolean isEnable(DeviceInfo deviceInfo) {
        if ("0x51".equals(deviceInfo.getDeviceType())) {
            return true;
        }
        return deviceInfo.isOnline();
    }


    public void getForceUpdateInfo(DemoDeviceListFragment demoDeviceListFragment) {
        // Sends the base request parameters plus the app version name and client type "1".
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        params.put("clientType", "1");
        // The override only delegates to super, but it redeclares the protected method in this
        // package so the presenter can call it.
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmit(String action, Map params) {
                return super.httpPostSubmit(action, params);
            }
        }.httpPostSubmit("app/force/update", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Drops the response once the fragment or its activity is gone or closing,
                        // so no dialog opens on a dead screen.
                        if (demoDeviceListFragment == null || demoDeviceListFragment.getActivity() == null || demoDeviceListFragment.getActivity().isFinishing() || demoDeviceListFragment.getActivity().isDestroyed()) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TotalLog.e("forceinfo=" + jsonObject);
                        // Unparseable JSON leaves jsonObject null; a reply with neither
                        // latestVersion nor force also shows nothing, and missing fields read as
                        // empty strings.
                        if (jsonObject == null || (!jsonObject.has("latestVersion") && !jsonObject.has("force"))) {
                            return;
                        }
                        final String latestVersion = jsonObject.optString("latestVersion");
                        final String force = jsonObject.optString("force");
                        final String updateMsg = jsonObject.optString("updateMsg");
                        CommonDialog.Builder builder = CommonDialog.getBuilder(demoDeviceListFragment.getActivity());
                        builder.setMessage(updateMsg);
                        builder.setPositiveButton(R.string.ok_string).setClickCallBack(new CommonDialog.DialogCallback() {
                            @Override
                            public void onDialogCallback(boolean confirm, boolean optionChecked, int clickType) {
                                // Confirming sends the user to the app's Google Play page.
                                if (confirm) {
                                    BizUtils.openGooglePlay(demoDeviceListFragment.getActivity());
                                }
                            }
                        });
                        // force "1" gives no Cancel button and show(false); any other value,
                        // including an empty string, adds Cancel and calls show(true).
                        if (!"1".equals(force)) {
                            builder.setNegativeButton(R.string.cancel);
                        }
                        builder.show(!"1".equals(force));

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (demoDeviceListFragment == null || demoDeviceListFragment.getActivity() == null || demoDeviceListFragment.getActivity().isFinishing() || demoDeviceListFragment.getActivity().isDestroyed()) {
                            return;
                        }
                    }
                });
    }


    /**
     * Shows a progress dialog, requests the appliance's user info, and on success starts
     * WXEntryActivity with the device, the demo flag and the parsed extras.
     */
    public void getApplianceInfo(Context context, final DeviceInfo deviceInfo, final DemoDeviceListFragment demoDeviceListFragment) {
        ProgressDialog.INSTANCE.showDefLoadingDialog(context);
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        params.put("applianceId", deviceInfo.getDeviceID());
        new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmit(String action, Map params) {
                return super.httpPostSubmit(action, params);
            }
        }.httpPostSubmit("appliance/user/info/get", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Dismissed before the liveness check, so the dialog closes even when the
                        // fragment is gone.
                        ProgressDialog.INSTANCE.dismissDialog();
                        if (demoDeviceListFragment == null || demoDeviceListFragment.getActivity() == null || demoDeviceListFragment.getActivity().isFinishing() || demoDeviceListFragment.getActivity().isDestroyed()) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // Missing fields become empty strings; a parse failure only prints the
                            // stack trace, and no activity is started.
                            DeviceExtras extras = new DeviceExtras();
                            extras.setProductModel(jsonObject.optString("productModel"));
                            extras.setModelNumber(jsonObject.optString("modelNumber"));
                            extras.setPlace(jsonObject.optString("place"));
                            extras.setModel(jsonObject.optString("model"));

                            Intent intent1 = new Intent(context, WXEntryActivity.class);
                            intent1.putExtra("ui_data", deviceInfo);
                            intent1.putExtra("ISDEMO", true);
                            intent1.putExtra("ui_device_extras", extras);
                            context.startActivity(intent1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog closes and the view is told which device failed.
                        ProgressDialog.INSTANCE.dismissDialog();
                        HelperLog.e((throwable != null) ? throwable.toString() : "");
                        mView.onApplianceUserInfoError(deviceInfo);
                    }
                });

    }

}
