/*
 * Presenter of the device list home screen. init starts five independent requests: device list,
 * notice, recommended content, recipes and firmware upgrades. Each runs on the IO scheduler,
 * delivers on the main thread, is registered with addSubscription, and reaches mView only while
 * the view is attached. The device list fills the shared model, marks plugins, hands the first air
 * conditioner to the view, then makes sure each device's lua script is on disk. Opening a device
 * goes through getApplianceUserInfo, which fetches the appliance details and starts
 * WXEntryActivity with them; every server call goes through submit.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceExtras;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.Info;
import com.branoro.ai.toshiba.bean.UpgradeBean;
import com.branoro.ai.toshiba.bean.retrofit.BestArtBean;
import com.branoro.ai.toshiba.bean.retrofit.RecommendBean;
import com.branoro.ai.toshiba.data.http.urls.ServerApiUrls;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.CommonDialog;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.ai.toshiba.util.TotalLog;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备列表首页：设备列表、公告、推荐内容、食谱、电控升级数量、排序和进入插件前的家电信息
 */
public class DeviceListPresenter extends DeviceListContract.Presenter<DeviceListModel> implements ServerApiUrls.DevicesApiUrls {

    /**
     * Lua scripts go where the device SDK reads them: files/lua.
     */
    private static final String LUA_FOLDER = "lua";

    /**
     * initVM must run before init, because init's callbacks report to the view that initVM
     * attaches.
     */
    @Inject
    public DeviceListPresenter() {
    }

    @Override
    public void initVM(DeviceListContract.View view) {
        super.initVM(view);
        // The view keeps the model's live list; setDeviceList refills that same list object.
        mView.initUI(model.getDevicesList());
    }

    @Override
    public void init() {
        // The five requests run independently, so their results can reach the view in any order.
        initData();
        getBanner();
        getBestArt();
        getRecommend();
        getUpgradeInfo();
    }

    @Override
    public DeviceInfo getDeviceInfo(int position) {
        // position indexes the model's device list, the same list object the view displays.
        return model.getDevice(position);
    }

    /**
     * Looks a device up by its appliance id in the cached list; null when it is not there.
     */
    public DeviceInfo getDeviceInfo(String deviceId) {
        return DeviceInfoManager.getInstance().getDeviceInfo(deviceId);
    }

    /**
     * Marks rows that have new plugins, then redraws; the recipes are asked for again, as the view
     * looks up the recipe plugin when they arrive.
     */
    @Override
    public void notifyDevicePluginUpdate() {
        model.setDevicesPlugins();
        mView.notifyDataSetChanged();
        getRecommend();
        HelperLog.e("更新插件");
    }

    public boolean isEnable(DeviceInfo deviceInfo) {
        // Devices of type "0x51" count as usable even when offline; every other type follows its
        // online flag.
        if ("0x51".equals(deviceInfo.getDeviceType())) {
            return true;
        }
        return deviceInfo.isOnline();
    }

    private void initData() {
        // The dialog is dismissed in onNext and in onError; if the view has already detached,
        // onNext returns without touching it.
        mView.showLoadingDialog();
        DOFLogUtils.i("device_index_info", "开始获取设备列表");
        addSubscription(DeviceInfoManager.getInstance().getAllDevicesNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<DeviceInfo>>() {
                    @Override
                    public void onNext(List<DeviceInfo> deviceInfos) {
                        DOFLogUtils.i("device_index_info", "设备数量: " + deviceInfos.size());
                        // The view may detach while the request runs; in that case the model is
                        // left unchanged.
                        if (mView == null) {
                            return;
                        }
                        // The list is refilled and plugins are marked before any redraw, so the
                        // adapter sees complete rows.
                        model.setDeviceList(deviceInfos);
                        model.setDevicesPlugins();
                        // 一键关闭空调用第一台空调
                        for (DeviceInfo deviceInfo : deviceInfos) {
                            // Devices with a null type are skipped; when no type contains "AC",
                            // the view receives no device at all.
                            if (deviceInfo.getDeviceType() != null && deviceInfo.getDeviceType().contains("AC")) {
                                mView.getDeviceInfo(deviceInfo);
                                break;
                            }
                        }
                        mView.notifyDataSetChanged();
                        mView.notifyDataFoodManager();
                        mView.dismissLoadingDialog();
                        // false here because this is the check after loading, not a user opening a
                        // plugin.
                        checkDeviceLuaFile(deviceInfos, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the model keeps whatever list it held before.
                        TotalLog.e(e.toString());
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }
                }));
    }

    /**
     * 公告
     */
    private void getBanner() {
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        addSubscription(submit(URL_NOTIFY_STATUS_GET, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        DOFLogUtils.i("device_index_info", "notice: " + result);
                        // Stays empty when the reply is not JSON or has no content key (optString
                        // gives ""), so the view gets an empty notice rather than none.
                        String content = "";
                        try {
                            content = new JSONObject(result).optString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mView != null) {
                            mView.onBanner(content);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TotalLog.e(e.toString());
                    }
                }));
    }

    /**
     * 推荐内容和新闻
     */
    private void getBestArt() {
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        addSubscription(submit(URL_BEST_ART, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // Gson returns null for an empty body, so the view can receive null here
                        // just as it does on error.
                        BestArtBean bestArtBean = new Gson().fromJson(result, BestArtBean.class);
                        if (mView != null) {
                            mView.onBestArt(bestArtBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TotalLog.e(e.toString());
                        if (mView != null) {
                            // The view receives null on failure and must cope with it.
                            mView.onBestArt(null);
                        }
                    }
                }));
    }

    /**
     * 今日推荐食谱
     */
    private void getRecommend() {
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        addSubscription(submit(URL_RECOMMEND, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        RecommendBean recommendBean = new Gson().fromJson(result, RecommendBean.class);
                        // Defaults to an empty list, so a reply with no data or no healthData
                        // still reaches the view as zero recipes.
                        List<RecommendBean.DataBean.HealthDataBean> healthData = new ArrayList<>();
                        if (recommendBean != null && recommendBean.getData() != null
                                && recommendBean.getData().getHealthData() != null) {
                            healthData = recommendBean.getData().getHealthData();
                        }
                        if (mView != null) {
                            mView.getRecommend(healthData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is not called at all.
                        TotalLog.e(e.toString());
                    }
                }));
    }

    /**
     * 电控升级数量
     */
    public void getUpgradeInfo() {
        // Uses getBaseLoginRequestParams, unlike the other requests here, which use
        // getBaseRequestParams.
        addSubscription(submit(URL_UPGRADE_LIST, BaseModelManager.getBaseLoginRequestParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        DOFLogUtils.w("device_index_info", "upgrade_info", "固件列表==onNext==>" + result);
                        UpgradeBean upgradeBean = new Gson().fromJson(result, UpgradeBean.class);
                        // the appliances with an update pending, not every one listed
                        int totalCount = upgradeBean == null || upgradeBean.getListInfo() == null
                                ? 0 : (int) upgradeBean.getListInfo().stream().filter(info -> info.getFirmwareUpdate() == 1).count();
                        // Gets the count and the bean, which may be null; for example, listInfo
                        // entries with firmwareUpdate 1, 0, 1 give a count of 2, and a null bean
                        // or list gives 0.
                        if (mView != null) {
                            mView.onUpgradeInfo(totalCount, upgradeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DOFLogUtils.w("device_index_info", "upgrade_info", "固件列表==onError==>" + e.getMessage());
                    }
                }));
    }

    /**
     * 排序：以逗号连接的设备id
     */
    @Override
    public void sortDevices(String deviceType) {
        // Called on the main thread, the SDK hands the sort to its worker now, before the reload that follows the drop.
        addSubscription(DeviceInfoManager.getInstance().sortDevices(deviceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        // Only logs the outcome; the list is not reloaded here.
                        DOFLogUtils.i("device_index_info", "sortDevices: " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TotalLog.e(e.toString());
                    }
                }));
    }

    /**
     * Makes sure each device's lua script is in files/lua; the view hears per device whether it
     * is there. isFromProgress says the user is waiting to open that device's plugin.
     */
    public void checkDeviceLuaFile(List<DeviceInfo> deviceInfoList, boolean isFromProgress) {
        String luaPath = MainApplication.getInstance().getFilesDir() + File.separator + LUA_FOLDER;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            String luaUrl = deviceInfo.getLuaUrl();
            // A device without a lua URL is skipped, and the view hears nothing about it.
            if (TextUtils.isEmpty(luaUrl)) {
                continue;
            }
            // The file name is the URL's last path segment, so a URL ending in /dir/a.lua gives
            // a.lua; any query string is not part of it.
            String luaName = Uri.parse(luaUrl).getLastPathSegment();
            if (TextUtils.isEmpty(luaName)) {
                continue;
            }
            // deviceId, luaPath and luaName are captured by the download callback, so each result
            // is reported for its own device even when several downloads finish in another order.
            String deviceId = deviceInfo.getDeviceID();
            File luaFile = new File(luaPath, luaName);
            // Presence is judged by file name only: a file already there is reported as ready and
            // not downloaded again, whatever its content.
            if (luaFile.exists()) {
                if (mView != null) {
                    mView.luaFileDownloadResult(deviceId, true, isFromProgress);
                }
                continue;
            }
            DOFLogUtils.i("weex_lua_info", "下载 lua 脚本: " + luaUrl);
            // Each missing script gets its own manager and holder, and the result comes back only
            // through the listener.
            new LuaDownloadManager().startDownload(luaUrl, luaFile.getAbsolutePath(),
                    new LuaViewHolder(new DeviceListModel.DeviceDownloadLuaListener() {
                        @Override
                        public void downloadLuaResult(boolean isSuccess) {
                            if (isSuccess) {
                                model.deleteLuaFile(luaPath, luaName);
                            }
                            if (mView != null) {
                                // mView is checked when the callback runs, because the download
                                // can finish after the view has detached.
                                mView.luaFileDownloadResult(deviceId, isSuccess, isFromProgress);
                            }
                        }
                    }), false);
        }
    }

    /**
     * Asks the server whether this app version must or may update, and shows a dialog if so. The
     * request is not added through addSubscription, so only the checks on the fragment's activity
     * in onNext keep a dialog off a closed screen.
     */
    public void getForceUpdateInfo(DeviceListFragment deviceListFragment) {
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        params.put("appVersion", BizUtils.getVersionName(MainApplication.getInstance()));
        params.put("clientType", "1");
        submit(URL_APP_FORCE_UPDATE, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The reply can arrive after the screen has closed, and a dialog needs a
                        // live activity.
                        if (deviceListFragment == null || deviceListFragment.getActivity() == null || deviceListFragment.getActivity().isFinishing() || deviceListFragment.getActivity().isDestroyed()) {
                            return;
                        }
                        // Stays null when the reply is not JSON, which the check below treats as
                        // nothing to show.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TotalLog.e("forceinfo=" + jsonObject);
                        // Nothing is shown unless the reply is JSON with latestVersion or force.
                        if (jsonObject == null || (!jsonObject.has("latestVersion") && !jsonObject.has("force"))) {
                            return;
                        }
                        final String force = jsonObject.optString("force");
                        final String updateMsg = jsonObject.optString("updateMsg");
                        CommonDialog.Builder builder = CommonDialog.getBuilder(deviceListFragment.getActivity());
                        builder.setMessage(updateMsg);
                        builder.setPositiveButton(R.string.ok_string).setClickCallBack(new CommonDialog.DialogCallback() {
                            @Override
                            public void onDialogCallback(boolean confirm, boolean optionChecked, int clickType) {
                                // Only the confirm button opens the store page.
                                if (confirm) {
                                    BizUtils.openGooglePlay(deviceListFragment.getActivity());
                                }
                            }
                        });
                        // When force is "1" there is no cancel button and show gets false; any
                        // other value, including a missing key (optString gives ""), adds cancel
                        // and passes true.
                        if (!"1".equals(force)) {
                            builder.setNegativeButton(R.string.cancel);
                        }
                        builder.show(!"1".equals(force));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TotalLog.e(throwable.toString());
                    }
                });
    }

    /**
     * Fetches the appliance's details, then opens its plugin with them; on failure the view opens
     * the plugin without them.
     */
    public void getApplianceUserInfo(Context context, final DeviceInfo deviceInfo, final boolean gotoUpgrade,
                                     final Info upgradeInfo, final DeviceListFragment deviceListFragment) {
        // Both onNext and onError dismiss this dialog first, so it closes even when the screen is
        // already gone.
        ProgressDialog.INSTANCE.showDefLoadingDialog(context);
        Map<String, String> params = BaseModelManager.getBaseRequestParams();
        // The request is keyed by the tapped device's appliance id.
        params.put("applianceId", deviceInfo.getDeviceID());
        submit(URL_APPLIANCE_USER_INFO_GET, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        ProgressDialog.INSTANCE.dismissDialog();
                        // No plugin is started for a screen that has closed.
                        if (deviceListFragment == null || deviceListFragment.getActivity() == null || deviceListFragment.getActivity().isFinishing() || deviceListFragment.getActivity().isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Missing keys become empty strings through optString; only a body
                            // that is not JSON fails.
                            DeviceExtras extras = new DeviceExtras();
                            extras.setApplianceId(jsonObject.optString("applianceId"));
                            extras.setProductModel(jsonObject.optString("productModel"));
                            extras.setModelNumber(jsonObject.optString("modelNumber"));
                            extras.setPlace(jsonObject.optString("place"));
                            extras.setModel(jsonObject.optString("model"));
                            extras.setOnlineStatus(jsonObject.optString("onlineStatus"));

                            // Saved under pluginNowType before startActivity, so the value is
                            // already stored when WXEntryActivity starts.
                            ResourcesSpUtil.getInstance().save("pluginNowType", deviceInfo.getDeviceType());
                            Intent intent = new Intent(context, WXEntryActivity.class);
                            intent.putExtra("ui_data", deviceInfo);
                            intent.putExtra("ui_device_extras", extras);
                            intent.putExtra("is_device_upgrade", gotoUpgrade);
                            intent.putExtra("device_upgrade_info", upgradeInfo);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            // A reply that is not JSON goes to onError, which dismisses the dialog
                            // again and reports the failure to the view.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ProgressDialog.INSTANCE.dismissDialog();
                        if (mView != null) {
                            mView.onApplianceUserInfoError(throwable, deviceInfo);
                        }
                    }
                });
    }

    /**
     * Wraps BaseModelManager in an anonymous subclass whose override only calls super, so the
     * protected httpPostSubmit can be reached from this package; each call creates a new manager.
     */
    private Observable<String> submit(String action, Map<String, String> params) {
        return new BaseModelManager() {
            @Override
            protected Observable<String> httpPostSubmit(String action, Map params) {
                return super.httpPostSubmit(action, params);
            }
        }.httpPostSubmit(action, params);
    }

    /**
     * An empty subclass that lets DownloadManager be typed with LuaViewHolder.
     */
    private static class LuaDownloadManager extends DownloadManager<LuaViewHolder> {
    }

    /**
     * Reports the end of one lua download, success or failure, to the listener.
     */
    private static class LuaViewHolder extends DownloadManager.ViewHolder {
        private final DeviceListModel.DeviceDownloadLuaListener listener;

        LuaViewHolder(DeviceListModel.DeviceDownloadLuaListener listener) {
            this.listener = listener;
        }

        /**
         * Progress, pending, connected, paused and warn updates are ignored; only completion or
         * error reaches the listener.
         */
        @Override
        public void updateProgress(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
        }

        @Override
        public void updateConnected(String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {
        }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            listener.downloadLuaResult(true);
        }

        @Override
        public void updateError(Throwable e) {
            // The error is logged, then reported as a failure, so the view still hears about the
            // device.
            DOFLogUtils.e("weex_lua_info", "lua 脚本下载失败: " + (e != null ? e.getMessage() : ""));
            listener.downloadLuaResult(false);
        }

        @Override
        public void updateWarn() {
        }
    }
}
