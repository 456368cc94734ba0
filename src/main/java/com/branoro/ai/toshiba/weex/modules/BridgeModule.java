/*
 * Answers Weex JavaScript calls with native services: device and plugin lookup, navigation to
 * native and plugin screens, analytics, HTTP requests, push-message handling, device query and
 * control, and stored flags. Most methods get the current device, plugin or demo flag from the
 * hosting activity through the private getters near the end. Those getters return data only when
 * the Weex context is a WXEntryActivity or WXPageActivity. Replies go through a JSCallback as a
 * JSON string, usually holding errorCode, msg and result. Stored values live in ResourcesSpUtil
 * under keys built from the user id and a device id or type, so every reader and writer must build
 * the same key.
 */
package com.branoro.ai.toshiba.weex.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceExtras;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.PushDataManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.data.sort.DbManager;
import com.branoro.ai.toshiba.notification.PushNotification;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailActivity;
import com.branoro.ai.toshiba.util.DateUtil;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.FileUtils;
import com.branoro.ai.toshiba.util.HttpCallBack;
import com.branoro.ai.toshiba.util.OkHttpUtilX;
import com.branoro.ai.toshiba.util.PhoneUtil;
import com.branoro.ai.toshiba.util.SecurityUtils;
import com.branoro.ai.toshiba.util.StatusBarUtils;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.control.LuaControlManager;
import com.branoro.ai.toshiba.weex.WXBaseActivity;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.ai.toshiba.weex.WXPageActivity;
import com.branoro.ai.toshiba.weex.bean.PluginInput;
import com.branoro.ai.toshiba.weex.util.ScreenUtil;
import com.branoro.iot.interface_sdk.openapi.MSmartRequestManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BridgeModule extends WXModule {

    /**
     * Filled by queryMessages with the ids of pushes whose sixth field is "0", and read by the
     * "push/content/read" branch of b2bAction. It stays null until queryMessages has run once, and
     * that branch handles null the same way as an empty list.
     */
    private List<String> pushIds;
    /**
     * Created once, on the first commandInterface call, with the device type known at that moment.
     * Later calls reuse the same instance even when they target a different device or type.
     */
    LuaControlManager mDeviceLuaControlManager = null;

    /**
     * Reports whether the plugin type stored under "pluginNowType" is being opened for the first
     * time. When no type is stored, it replies with an empty type and isFirstOpen false, and
     * writes nothing.
     */
    @JSMethod
    public void getOpenFlag(JSCallback jsCallback) {
        String type = ResourcesSpUtil.getInstance().getString("pluginNowType", "");
        if (TextUtils.isEmpty(type)) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "");
                object.put("isFirstOpen", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsCallback.invoke(object.toString());
            return;
        }
        //是否首次打开
        boolean isFirstOpen = ResourcesSpUtil.getInstance().getBoolean("pluginOpenFlag_" + type, true);
        //将首次打开更新为非首次打开
        ResourcesSpUtil.getInstance().save("pluginOpenFlag_" + type, false);
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("isFirstOpen", isFirstOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.invoke(object.toString());
    }

    /**
     * Increments the open counter stored under "<userId>_plugin_count_<deviceId>".
     * setClickOpenFlag overwrites this same key and getDeviceInfo reports it as "count". Without a
     * current device nothing is stored.
     */
    @JSMethod
    public void clickOpenFlag() {
        DeviceInfo deviceInfo = getDeviceBean();
        if (deviceInfo == null) {
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        String key1 = userId + "_plugin_count_" + deviceInfo.getDeviceID();
        int count = ResourcesSpUtil.getInstance().getInt(key1, 0);
        // A missing key reads as 0, so the first click stores 1. A stored 2 becomes 3.
        count++;
        DOFLogUtils.i("weex_info", "clickOpenFlag: " + count);
        ResourcesSpUtil.getInstance().save(key1, count);
    }

    /**
     * Overwrites the same per-user, per-device counter that clickOpenFlag increments. The value is
     * logged before the device check, so ignored calls still appear in the log.
     */
    @JSMethod
    public void setClickOpenFlag(int count) {
        DOFLogUtils.i("weex_info", "setClickOpenFlag: " + count);
        DeviceInfo deviceInfo = getDeviceBean();
        if (deviceInfo == null) {
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        String key1 = userId + "_plugin_count_" + deviceInfo.getDeviceID();
        ResourcesSpUtil.getInstance().save(key1, count);
    }

    /**
     * Replies with the file URL of the plugin's root folder, or null. The four app types
     * "0xNotify", "0xRecipe", "0xFoodManagement" and "0xElectricityBill" are served from the
     * activity's own PluginInfo without needing a device. Every other type is resolved again from
     * the current device.
     */
    @JSMethod
    public void getWeexPath(JSCallback jsCallback) {
        PluginInfo pluginInfo = getPluginInfo();
        DeviceInfo mDeviceInfo = getDeviceBean();

        // Replies null when the activity has no PluginInfo. It also replies null when the plugin
        // is not one of the four device-independent types and there is no current device with a
        // non-empty id.
        if (pluginInfo == null || (!pluginInfo.getAppType().equals("0xNotify") && !pluginInfo.getAppType().equals("0xRecipe") && !pluginInfo.getAppType().equals("0xFoodManagement") && !pluginInfo.getAppType().equals("0xElectricityBill") && ((mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getDeviceID()))))) {
            jsCallback.invoke(null);
            return;
        }
        DOFLogUtils.i("weex_info", "getWeexPath plugin type: " + pluginInfo.getAppType());
        // "key_plugin_type" equal to "0" selects PluginInfoManager, and any other value selects
        // VirtualPluginManager. The same flag chooses both the plugin lookup and the root path
        // below, so both always come from the same manager.
        String pluginIsDemo = ResourcesSpUtil.getInstance().getString("key_plugin_type", "0");
        DOFLogUtils.i("weex_info", "getWeexPath pluginIsDemo:" + pluginIsDemo);
        // This lookup runs even for the four device-independent types, where mDeviceInfo may be
        // null. Its result is only used on the next line, for device plugins.
        PluginInfo devicePluginInfo = "0".equals(pluginIsDemo) ? PluginInfoManager.findDevicesPlugin(mDeviceInfo) : VirtualPluginManager.findDevicesPlugin(mDeviceInfo);
        // For device plugins, the PluginInfo found for the current device replaces the one held by
        // the activity. A device without a known plugin therefore ends in the null reply below.
        if (!pluginInfo.getAppType().equals("0xNotify") && !pluginInfo.getAppType().equals("0xFoodManagement") && !pluginInfo.getAppType().equals("0xElectricityBill") && !pluginInfo.getAppType().equals("0xRecipe")) {
            pluginInfo = devicePluginInfo;
        }
        DOFLogUtils.i("weex_info", "getWeexPath pluginInfo: " + pluginInfo);
        if (pluginInfo == null) {
            jsCallback.invoke(null);
            return;
        }

        String path = "0".equals(pluginIsDemo) ? PluginInfoManager.getInstance().getPluginRootPath(pluginInfo) : VirtualPluginManager.getInstance().getPluginRootPath(pluginInfo);
        try {
            JSONObject object = new JSONObject();
            object.put("weexPath", "file://" + path + File.separator);
            DOFLogUtils.i("weex_info", "跳转路径:" + object.toString());
            jsCallback.invoke(object.toString());
        } catch (JSONException ex) {
            DOFLogUtils.e("weex_info", ex.getMessage());
        }
    }

    /**
     * Replies with the cached "all_device" text after DeviceTypeUtil.updatePluginType. The result
     * is put in as a string, not parsed JSON, so the page must parse it itself. When nothing is
     * cached, the empty default is what gets converted.
     */
    @JSMethod
    public void getAllDeviceList(JSCallback jsCallback) {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "");
            object.put("errorCode", 0);
            object.put("result", DeviceTypeUtil.updatePluginType(ResourcesSpUtil.getInstance().getString("all_device", "")));
            DOFLogUtils.i("weex_info", "getAllDeviceList: " + object.toString());
            jsCallback.invoke(object.toString());
        } catch (JSONException e) {
            DOFLogUtils.e("weex_info", "getAllDeviceList: " + e.getMessage());
        }
    }

    /**
     * Same envelope as getAllDeviceList, but the cached "all_local_device" text is returned
     * unchanged and without type conversion.
     */
    @JSMethod
    public void getLocalAllDeviceList(JSCallback jsCallback) {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "");
            object.put("errorCode", 0);
            object.put("result", ResourcesSpUtil.getInstance().getString("all_local_device", ""));
            jsCallback.invoke(object.toString());
        } catch (JSONException e) {
            DOFLogUtils.e("weex_info", "getLocalAllDeviceList: " + e.getMessage());
        }
    }

    /**
     * Shows the host's loading dialog only when the host is a WXBaseActivity that is not
     * finishing. A dialog cannot be shown on a finishing activity. Other hosts ignore the call.
     */
    @JSMethod
    public void showLoading() {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WXBaseActivity) {
            if (!((WXBaseActivity) context).isFinishing()) {
                ((WXBaseActivity) context).showLoadingDialog();
            }
        }
    }


    /**
     * Forwards the key and value to Firebase Analytics for the current app instance.
     */
    @JSMethod
    public void setUserProperty(String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mWXSDKInstance.getContext());
        firebaseAnalytics.setUserProperty(key, value);
    }

    /**
     * Logs an analytics event whose parameters come from a JSON object string. When the JSON
     * cannot be parsed, the bundle is null and the event is logged with no parameters.
     */
    @JSMethod
    public void logEvent(String eventKey, String bundleJson) {
        Bundle bundle = jsonStringToBundle(bundleJson);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mWXSDKInstance.getContext());
        firebaseAnalytics.logEvent(eventKey, bundle);
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object. jsonToBundle relies on
     * this null to decide that a value is a plain string.
     */
    private static Bundle jsonStringToBundle(String jsonString) {
        try {
            return jsonToBundle(new org.json.JSONObject(jsonString));
        } catch (org.json.JSONException ignored) {
            return null;
        }
    }

    /**
     * Turns each key into a Bundle entry. A value whose text parses as a JSON object becomes a
     * nested Bundle, found recursively. Any other value is stored as a string. Example:
     * {"a":1,"b":{"c":"x"}} gives a="1" and b=Bundle{c="x"}. Arrays and numbers therefore always
     * arrive as strings.
     */
    private static Bundle jsonToBundle(org.json.JSONObject json) throws org.json.JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString coerces numbers and booleans to text, so no typed values reach the Bundle.
            String valueString = json.getString(key);
            Bundle subBundle = jsonStringToBundle(valueString);
            if (subBundle != null) {
                bundle.putBundle(key, subBundle);  // add bundle to a parent
            } else {
                bundle.putString(key, valueString);
            }
        }
        return bundle;
    }

    /**
     * Runs on the JS thread and returns synchronously. It gives the plugin root path only for a
     * WXEntryActivity host, and an empty string for any other host or when the getter throws.
     */
    @JSMethod(uiThread = false)
    public String getRootPath() {
        String path = "";
        try {
            if (mWXSDKInstance.getContext() instanceof WXEntryActivity) {
                return ((WXEntryActivity) mWXSDKInstance.getContext()).getPluginRootPath();
            }
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "getRootPath: " + e.getMessage());
        }
        return path;
    }

    @JSMethod
    public void hideLoading() {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WXBaseActivity) {
            ((WXBaseActivity) context).dismissLoadingDialog();
        }
    }

    /**
     * In normal mode ("key_plugin_type" is "0"), it saves the flag as "back_home" before starting
     * MainFragmentActivity, so that screen can read the flag when it opens. An empty flag is saved
     * as "0". In demo mode it opens DemoMainActivity and saves nothing.
     */
    @JSMethod
    public void backToRootView(String flag) {
        DOFLogUtils.i("weex_info", "backToRootView");
        Context context = mWXSDKInstance.getContext();
        String mPluginType = ResourcesSpUtil.getInstance().getString("key_plugin_type", "0");
        if ("0".equals(mPluginType)) {
            String mBackFlag = TextUtils.isEmpty(flag) ? "0" : flag;
            ResourcesSpUtil.getInstance().save("back_home", mBackFlag);
            context.startActivity(new Intent(context, MainFragmentActivity.class));
        } else {
            context.startActivity(new Intent(context, DemoMainActivity.class));
        }
    }

    /**
     * Behaves exactly like backToRootView, including the "back_home" flag and the demo branch.
     * Only the log text differs.
     */
    @JSMethod
    public void backToNative(String flag) {
        DOFLogUtils.i("weex_info", "backToNative");
        Context context = mWXSDKInstance.getContext();
        String mPluginType = ResourcesSpUtil.getInstance().getString("key_plugin_type", "0");
        if ("0".equals(mPluginType)) {
            String mBackFlag = TextUtils.isEmpty(flag) ? "0" : flag;
            ResourcesSpUtil.getInstance().save("back_home", mBackFlag);
            context.startActivity(new Intent(context, MainFragmentActivity.class));
        } else {
            context.startActivity(new Intent(context, DemoMainActivity.class));
        }
    }

    @JSMethod
    public void b2bDelGateway(String str) {
    }

    @JSMethod
    public void b2bUpdateGateway(String str) {
    }

    /**
     * 跳转其他插件
     */
    @JSMethod
    public void gotoOtherPlugin(String deviceId, String type, String entryUrl, JSCallback jsCallback) {
        // With a deviceId, it looks up the device and checks under the current plugin mode whether
        // its plugin is installed, then hands off to checkInfo. An unknown id replies errorCode -1
        // with the plugin-not-exist message. Without a deviceId, type picks one of the
        // device-independent plugins and is also matched against the device list.
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfo info = DeviceInfoManager.getInstance().getDeviceInfo(deviceId);
            if (info != null) {
                boolean pluginIsExist;
                DOFLogUtils.i("weex_info", "gotoOtherPlugin  :" + info.toString());
                String saveType = ResourcesSpUtil.getInstance().getString("key_plugin_type", "0");
                if ("0".equals(saveType)) {
                    PluginInfo pluginInfo = PluginInfoManager.findDevicesPlugin(info);
                    pluginIsExist = PluginInfoManager.getInstance().checkPluginExist(pluginInfo);
                } else {
                    PluginInfo pluginInfo = VirtualPluginManager.findDevicesPlugin(info);
                    pluginIsExist = VirtualPluginManager.getInstance().checkPluginExist(pluginInfo);
                }
                checkInfo(info, entryUrl, jsCallback, pluginIsExist);
            } else {
                try {
                    json.put("errorCode", -1);
                    json.put("msg", MainApplication.getInstance().getString(R.string.plugin_is_not_exist));
                    jsCallback.invoke(json.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // Only reached when deviceId is empty. Switching on a String throws
            // NullPointerException if type is null, so callers must pass a type here. Unknown
            // types skip the switch and only take part in the device scan below.
            switch (type) {
                case "Notify"://推送
                    checkConvenientArea("0xNotify", "notify", "IS_NOTIFY", json, entryUrl, "notify_data", jsCallback);
                    break;
                case "Recipe"://食谱
                    checkConvenientArea("0xRecipe", "top_recipe", "IS_RECIPE", json, entryUrl, "recipe_data", jsCallback);
                    break;
                case "FoodManagement"://食材管理
                    checkConvenientArea("0xFoodManagement", "food_management", "IS_FOOD", json, entryUrl, "food_data", jsCallback);
                    break;
                case "ElectricBill"://电费管理
                    checkConvenientArea("0xElectricityBill", "top_electric_bill", "is_electric_bill", json, entryUrl, "electric_bill_data", jsCallback);
                    break;
            }
            // After the switch, the device list is scanned and only the first device whose type
            // equals "0x" + type is opened. Example: type "Notify" matches devices typed
            // "0xNotify". This path always uses PluginInfoManager, whatever the demo setting is.
            DeviceInfoManager.getInstance().getAllDevicesNew();
            List<DeviceInfo> list = DeviceInfoManager.getInstance().getDeviceList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDeviceType().equals("0x" + type)) {
                    PluginInfo pluginInfo = PluginInfoManager.findDevicesPlugin(list.get(i));
                    boolean pluginIsExist = PluginInfoManager.getInstance().checkPluginExist(pluginInfo);
                    checkInfo(list.get(i), entryUrl, jsCallback, pluginIsExist);
                    break;
                }
            }
        }
    }

    /**
     * Opens one device-independent plugin page. type is the app type to find, plugin is the key
     * holding the installed version, is names the boolean intent extra, and noticeData is the
     * extra that carries the PluginInfo. The demo path and a plugin list with no matching type
     * both return without invoking jsCallback.
     */
    private void checkConvenientArea(String type, String plugin, String is, JSONObject json, String entryUrl, String noticeData, JSCallback jsCallback) {
        Context context = mWXSDKInstance.getContext();
        if (getIsDemo()) {
            //Demo调试
            String demoPluginInfo = is.equals("IS_RECIPE") ? ResourcesSpUtil.getInstance().getString("demo_recipe_pluginInfo") : is.equals("is_electric_bill") ? ResourcesSpUtil.getInstance().getString("demo_quantity_of_electricity_pluginInfo") : ResourcesSpUtil.getInstance().getString("demo_foodManagement_pluginInfo");
            PluginInfo pluginInfo = new Gson().fromJson(demoPluginInfo, PluginInfo.class);
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra(noticeData, pluginInfo);
            intent.putExtra(is, true);
            intent.putExtra("ISDEMO", true);
            intent.putExtra("wx_default_url", entryUrl);
            context.startActivity(intent);
        } else {
            List<PluginInfo> notifyPluginInfo = PluginInfoManager.getInstance().getDevicesPlugin();
            for (int i = 0; i < notifyPluginInfo.size(); i++) {
                if (notifyPluginInfo.get(i).getAppType().equals(type)) {
                    String notifyVersion = ResourcesSpUtil.getInstance().getString(plugin, "");
                    // The plugin opens only if the version saved under the plugin key equals the
                    // plugin's versionCode. Example: saved "4" against versionCode "5" posts event
                    // 119 and replies errorCode -1 with the plugin-not-exist message. Equal
                    // versions start WXEntryActivity with the default URL.
                    if (!notifyVersion.equals(notifyPluginInfo.get(i).getVersionCode())) {
                        try {
                            EventBus.getDefault().post(new EventCenter<String>(119));
                            json.put("errorCode", -1);
                            json.put("msg", MainApplication.getInstance().getString(R.string.plugin_is_not_exist));
                            jsCallback.invoke(json.toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(context, WXEntryActivity.class);
                        intent.putExtra(noticeData, notifyPluginInfo.get(i));
                        intent.putExtra(is, true);
                        intent.putExtra("wx_default_url", entryUrl);
                        context.startActivity(intent);
                    }
                    // Only the first plugin with a matching app type is considered.
                    break;
                }
            }
        }
    }

    /**
     * When the plugin is missing, it replies errorCode -1. Otherwise it requests
     * "appliance/user/info/get" for the device on an IO thread and opens WXEntryActivity on the
     * main thread once the response arrives. jsCallback gets errorCode 0 right after subscribing,
     * before the request completes. A failed request is only logged, and no page opens.
     */
    private void checkInfo(DeviceInfo info, String entryUrl, JSCallback jsCallback, boolean pluginIsExist) {
        JSONObject allDevices = new JSONObject();
        if (!pluginIsExist) {
            try {
                allDevices.put("errorCode", -1);
                allDevices.put("msg", MainApplication.getInstance().getString(R.string.plugin_is_not_exist));
                jsCallback.invoke(allDevices.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Map<String, String> body = BaseModelManager.getBaseRequestParams();
            body.put("applianceId", info.getDeviceID());

            // The anonymous subclass only makes the protected httpPostSubmit callable from here.
            // It adds no behaviour of its own.
            Observable<String> observable = new BaseModelManager() {
                @Override
                protected Observable<String> httpPostSubmit(String reqMethod, Map param) {
                    return super.httpPostSubmit(reqMethod, param);
                }
            }.httpPostSubmit("appliance/user/info/get", body);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>() {
                        @Override
                        public void onNext(String str) {
                            DOFLogUtils.i("weex_info", "getDeviceInfo " + str);
                            JSONObject result = null;
                            DeviceExtras deviceExtras = null;
                            try {
                                // A response that is not a JSON object leaves result null. The
                                // page still opens, just without the ui_device_extras extra.
                                result = new JSONObject(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (result != null) {
                                deviceExtras = new DeviceExtras();
                                // optString gives an empty string for any missing field, so
                                // DeviceExtras never holds null for these five values.
                                deviceExtras.setProductModel(result.optString("productModel"));
                                deviceExtras.setModelNumber(result.optString("modelNumber"));
                                deviceExtras.setPlace(result.optString("place"));
                                deviceExtras.setModel(result.optString("model"));
                                deviceExtras.setOnlineStatus(result.optString("onlineStatus"));
                            }

                            Context context = mWXSDKInstance.getContext();
                            Intent intent = new Intent(context, WXEntryActivity.class);
                            if (deviceExtras != null) {
                                intent.putExtra("ui_device_extras", deviceExtras);
                            }
                            intent.putExtra("ui_data", info);
                            intent.putExtra("wx_default_url", entryUrl);
                            // The host must be a WXEntryActivity, because the context is cast to
                            // read its notify flag. That flag is passed on to the new page as
                            // IS_SUB_NOTIFY.
                            intent.putExtra("IS_SUB_NOTIFY", ((WXEntryActivity) context).getIsNotify());
                            context.startActivity(intent);
                            DOFLogUtils.i("weex_info", "deviceExtras 的值2：" + deviceExtras);
                        }

                        @Override
                        public void onError(Throwable e) {
                            DOFLogUtils.e("weex_info", e != null ? e.toString() : "");
                        }
                    });
            try {
                allDevices.put("errorCode", 0);
                // msg is put as the number 0 here, while the failure branch uses a text message.
                allDevices.put("msg", 0);
                jsCallback.invoke(allDevices.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JSMethod
    public void shareMsg(String param) {
        DOFLogUtils.i("weex_info", "shareMsg");
        try {
            JSONObject msg = new JSONObject(param);
            String type = msg.optString("type");
            msg.optString("msg");
            if ("wx".equals(type)) {
            } else if ("qq".equals(type)) {
            } else if ("sms".equals(type)) {
            }
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    /**
     * Runs on the JS thread and returns synchronously. Any input that TextUtil.isEmail accepts
     * comes back as "". Other input has every ASCII space removed, but not tabs or other
     * whitespace. Example: "a b c" becomes "abc".
     */
    @JSMethod(uiThread = false)
    public String trimSpace(String input) {
        DOFLogUtils.i("weex_info", "trimSpace input=" + input);
        String out = "";
        try {
            if (TextUtil.isEmail(input)) {
                return "";
            }
            out = input.replace(" ", "");
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
        return out;
    }

    /**
     * "title" is required: if it is missing, getString throws, the error is logged and the title
     * is left unchanged. The two button flags default to false through optBoolean. Only a
     * WXEntryActivity host applies the update.
     */
    @JSMethod
    public void updateTitle(String jsonStr) {
        DOFLogUtils.i("weex_info", "updateTitle");
        Context context = mWXSDKInstance.getContext();
        try {
            JSONObject object = new JSONObject(jsonStr);
            String title = object.getString("title");
            boolean leftBtn = object.optBoolean("showLeftBtn");
            boolean rightBtn = object.optBoolean("showRightBtn");
            if (context instanceof WXEntryActivity) {
                ((WXEntryActivity) context).updateTitle(title, leftBtn, rightBtn);
            }
        } catch (JSONException e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    /**
     * Always replies, with an empty applianceID when there is no current device.
     * getCurrentApplianceID instead sends that case to its failure callback.
     */
    @JSMethod
    public void getApplianceID(JSCallback jsCallback) {
        try {
            JSONObject object = new JSONObject();
            object.put("applianceID", getDeviceBean() == null ? "" : getDeviceBean().getDeviceID());
            DOFLogUtils.i("weex_info", "getApplianceID result: " + object.toString());
            jsCallback.invoke(object.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    /**
     * Runs an HTTP request described by a JSON PluginInput. If the input cannot be parsed,
     * successCallback gets "". An apiType of "recipe" sends a signed request straight through
     * OkHttpUtilX and reports every outcome through successCallback. Any other apiType goes
     * through BaseModelManager, where the response's errorCode chooses successCallback or
     * failedCallback.
     */
    @JSMethod
    public void b2bAction(String inputType, JSCallback successCallback, JSCallback failedCallback) {
        DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction input: " + inputType);
        PluginInput pluginInput = null;
        try {
            pluginInput = JSON.parseObject(inputType, PluginInput.class);
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction Exception: " + e.getMessage());
        }
        if (pluginInput == null) {
            DOFLogUtils.i("weex_info", "weex_b2b_action", "pluginInput is null");
            successCallback.invoke("");
            return;
        }
        final String apiType = pluginInput.getApiType();

        final String url = pluginInput.getUrl();
        final Map<String, Object> pushIdMap = pluginInput.getParams();
        final Map<String, Object> body = new HashMap<>();
        Map header = new HashMap<>();

        Map<String, Object> paramsMap = pluginInput.getParams();
        Map<String, Object> headParamsMap = pluginInput.getHeaders();
        // params and headers are copied into new maps, so the reqId, stamp, signing headers and
        // base parameters added later never change the maps held by pluginInput.
        if (paramsMap != null && paramsMap.size() != 0) {
            body.putAll(paramsMap);
        }
        if (headParamsMap != null && headParamsMap.size() != 0) {
            header.putAll(headParamsMap);
        }
        if ("recipe".equalsIgnoreCase(apiType)) {
            //请求的唯一id
            body.put("reqId", UUID.randomUUID().toString().replace("-", ""));
            //stamp 这里是 yyyyMMddHHmmssZ ，也就是请求的当前的时间
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssZ", Locale.getDefault()).format(new Date());
            // reqId and stamp are added before the body is serialized on the next line, so both
            // are sent and covered by the signature. Anything added to body after serialization
            // would be neither sent nor signed. The stamp pattern yyyyMMddHHmmssZ puts the numeric
            // zone offset at the end.
            body.put("stamp", timestamp);
            String postBody = new Gson().toJson(body);
            // The signature covers the api path, the literal "POST", the serialized body and a
            // fixed suffix, in that order, and is hashed with SHA-256. "POST" is part of the
            // source even when the GET branch below is used.
            String signSource = pluginInput.getApi() + "POST" + postBody + "YOUR_RECIPE_SECRET_KEY";
            String sign = SecurityUtils.encodeSHA256(signSource);
            DOFLogUtils.i("weex_info", "weex_b2b_action", "密文sign=" + sign);
            header.put("x-recipe-app", "YOUR_RECIPE_APP_ID");
            MSmartRequestManager requestManager = (MSmartRequestManager) MSmartSDK.getInstance().getSDKManager("requestManager");
            // The login session is read from the SDK request manager at send time, so it reflects
            // whatever session is current when the call is made.
            header.put("x-recipe-session", requestManager.getLoginSession());
            header.put("x-recipe-sign", sign);
            String apiName = pluginInput.getApi();
            if ("post".equalsIgnoreCase(pluginInput.getMethod())) {
                // A missing domain becomes empty, and the request URL is then just the api path.
                String domain = !TextUtils.isEmpty(pluginInput.getDomain()) ? pluginInput.getDomain() : "";
                // In this branch failedCallback is never invoked. A failure or a throwing handler
                // reaches the page as an empty string through successCallback, and a response is
                // passed through unchanged.
                OkHttpUtilX.getInstance().doPost(domain + pluginInput.getApi(), postBody, new HttpCallBack() {

                    @Override
                    public void onFailure(IOException e) {
                        DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction post onFailure: " + e.getMessage());
                        successCallback.invoke("");
                    }

                    @Override
                    public void onResponse(String response) throws IOException {
                        try {
                            DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction post onResponse: " + apiName + ",response: " + response);
                            successCallback.invoke(response);
                        } catch (Exception e) {
                            DOFLogUtils.e("weex_info", "weex_b2b_action", e.getMessage());
                            successCallback.invoke("");
                        }
                    }
                }, header);
            } else {
                String domain = !TextUtils.isEmpty(pluginInput.getDomain()) ? pluginInput.getDomain() : "";
                // The GET branch sends the same headers and signature and hands the serialized
                // body to doGet. Its outcomes are reported exactly like the POST branch.
                OkHttpUtilX.getInstance().doGet(domain + pluginInput.getApi(), postBody, new HttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction get onFailure: " + e.getMessage());
                        successCallback.invoke("");
                    }

                    @Override
                    public void onResponse(String response) throws IOException {
                        try {
                            DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction get onResponse: " + apiName + ",response: " + response);
                            successCallback.invoke(response);
                        } catch (Exception e) {
                            successCallback.invoke("");
                        }
                    }
                }, header);
            }
        } else {
            // Base request parameters are merged last, so they replace any same-named keys from
            // params.
            body.putAll(BaseModelManager.getBaseRequestParams());

            // The anonymous subclass only exposes the protected httpPostSubmitX. The original
            // headers from pluginInput are passed, not the copied header map built above.
            Observable<String> observable = new BaseModelManager() {
                @Override
                protected Observable<String> httpPostSubmitX(String version, String reqMethod, Map param, Map headerParam, String method) {
                    return super.httpPostSubmitX(version, reqMethod, param, headerParam, method);
                }
            }.httpPostSubmitX(pluginInput.getApi_version(), url, body, pluginInput.getHeaders(), pluginInput.getMethod());
            final String type = url;
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>() {
                        @Override
                        public void onNext(String str) {
                            // errorCode starts as "200". If an exception occurs before the
                            // response code is read, such as unparseable JSON, the failure payload
                            // therefore carries "200".
                            String errorCode = "200";
                            try {
                                DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction onNext: " + str);
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                                errorCode = jsonObject.getString("errorCode");
                                String msg = jsonObject.getString("msg");
                                String result = jsonObject.getString("result");
                                // Response codes 0 and 5 count as success. Any other code is
                                // thrown with the response msg and reported by the catch below
                                // with that code. A missing or non-numeric code makes parseInt
                                // throw, which is also reported as a failure.
                                if (Integer.parseInt(errorCode) == 0 || 5 == Integer.parseInt(errorCode)) {
                                    // When the request body carried an applianceInfo JSON whose
                                    // applianceType is "0xBF", event 118 is posted after a
                                    // successful response.
                                    if (body.get("applianceInfo") != null) {
                                        String applianceInfo = String.valueOf(body.get("applianceInfo"));
                                        Map map = (Map) JSON.parse(applianceInfo);
                                        if (map.get("applianceType").equals("0xBF")) {
                                            EventBus.getDefault().post(new EventCenter<String>(118));
                                        }
                                    }
                                    // After a successful "push/content/read", if no ids were
                                    // recorded by queryMessages, event 116 is posted and all
                                    // notifications are cleared. Otherwise the recorded ids are
                                    // joined as "a,b,". If that text is longer than the request's
                                    // pushIds text, only event 116 is posted. If the request text
                                    // contains it, for example "a,b,c", notifications are cleared
                                    // too.
                                    if (type.equals("push/content/read")) {
                                        DOFLogUtils.e("weex_info", "weex_b2b_action", "通知插件内部消息刷新");
                                        // String.valueOf turns the request's pushIds value into
                                        // text, whatever its type.
                                        String pushId = String.valueOf(pushIdMap.get("pushIds"));
                                        if (pushId == null || pushIds == null || pushIds.size() <= 0) {
                                            EventBus.getDefault().post(new EventCenter<String>(116));
                                            DOFLogUtils.e("weex_info", "weex_b2b_action", "清空所有通知消息");
                                            PushNotification.getInstance(mWXSDKInstance.getContext());
                                            PushNotification.getNotifyManager().cancelAll();
                                        } else {
                                            String messageid = "";
                                            for (int i = 0; i < pushIds.size(); i++) {
                                                messageid = messageid + pushIds.get(i) + ",";
                                            }
                                            if (messageid.length() > pushId.length()) {
                                                EventBus.getDefault().post(new EventCenter<String>(116));
                                            } else {
                                                if (pushId.contains(messageid)) {
                                                    EventBus.getDefault().post(new EventCenter<String>(116));
                                                    DOFLogUtils.e("weex_info", "weex_b2b_action", "清空所有通知消息");
                                                    PushNotification.getInstance(mWXSDKInstance.getContext());
                                                    PushNotification.getNotifyManager().cancelAll();
                                                }
                                            }
                                        }
                                    } else if (url.equals("alexa/user/skill/enablement/status/get")) {
                                        DOFLogUtils.e("weex_info", "weex_b2b_action", "alexaResult: " + str);
                                        successCallback.invoke(str);
                                        // After every successful response, the server version
                                        // stored in the SDK is cleared. The failure paths leave it
                                        // as it is.
                                        MSmartSDK.getInstance().setServerVersion(null);
                                        return;
                                    }
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("errorCode", errorCode);
                                    jsonObj.put("msg", msg);
                                    // The result text is parsed back into JSON. Text starting with
                                    // "[" becomes an array and anything else an object. Empty text
                                    // and "{}" stay as strings. Example: "[1,2]" is sent as an
                                    // array, "{}" as the string "{}". A null result removes the
                                    // key, because putting null into a JSONObject removes the
                                    // mapping.
                                    if (!TextUtils.isEmpty(result) && !result.equals("{}")) {
                                        if (result.startsWith("[")) {
                                            org.json.JSONArray array = new org.json.JSONArray(result);
                                            jsonObj.put("result", array);
                                        } else {
                                            org.json.JSONObject object = new org.json.JSONObject(result);
                                            jsonObj.put("result", object);
                                        }
                                    } else {
                                        jsonObj.put("result", result);
                                    }
                                    DOFLogUtils.i("weex_info", "weex_b2b_action", "b2bAction onNext: " + jsonObj.toString());
                                    successCallback.invoke(jsonObj.toString());
                                    MSmartSDK.getInstance().setServerVersion(null);
                                } else {
                                    //errorCode 既不是 0 也不是 5
                                    throw new Exception(msg);
                                }
                            } catch (Exception e) {
                                // Any exception on the success path, including the thrown
                                // non-success code, reaches the page through failedCallback with
                                // the current errorCode, the exception message and an empty result
                                // object.
                                try {
                                    DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction onNext Exception: " + e.getMessage());
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("errorCode", errorCode);
                                    jsonObj.put("msg", e.getMessage());
                                    jsonObj.put("result", new JSONObject());
                                    DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction onNext jsFailedCallback info: " + jsonObj.toString());
                                    failedCallback.invoke(jsonObj.toString());
                                } catch (Exception ex) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // The error is treated as an MSmartHttpException. Any other
                                // Throwable fails the cast, which the outer catch reports as
                                // errorCode "-1" with that exception's message.
                                DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction onError: errorCode:" + ((MSmartHttpException) e).getErrorCode() + ", msg:" + ((MSmartHttpException) e).getErrorMsg());
                                if (!TextUtils.isEmpty((((MSmartHttpException) e).getErrorMsg()))) {
                                    String errMsg = ((MSmartHttpException) e).getErrorMsg();
                                    // Code 8195 is reported with the localized
                                    // internal-server-error text instead of the server message.
                                    if (((MSmartHttpException) e).getErrorCode() == 8195) {
                                        errMsg = mWXSDKInstance.getContext().getResources().getString(R.string.internal_server_error);
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errorCode", ((MSmartHttpException) e).getErrorCode());
                                    jsonObject.put("msg", errMsg);
                                    jsonObject.put("result", new JSONObject());
                                    failedCallback.invoke(jsonObject.toString());
                                } else {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errorCode", "-1");
                                    jsonObject.put("msg", "unknown exception");
                                    jsonObject.put("result", new JSONObject());
                                    failedCallback.invoke(jsonObject.toString());
                                }
                            } catch (Exception ex) {
                                DOFLogUtils.e("weex_info", "weex_b2b_action", "b2bAction catch onError: " + ex.getMessage());
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("errorCode", "-1");
                                    jsonObject.put("msg", ex.getMessage());
                                    jsonObject.put("result", new JSONObject());
                                    failedCallback.invoke(jsonObject.toString());
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Builds result from the requested keys only. "userId" is the current user, "skillId" a fixed
     * configured string, and "reqId" a new 32-character UUID without dashes. Unknown keys are
     * skipped. Example: ["userId","x"] yields a result holding only userId. A null or empty key
     * array gets no reply at all.
     */
    @JSMethod
    public void queryAppDataList(String[] dataKey, JSCallback jsCallback) {
        try {
            JSONObject resultJson;
            if (dataKey != null && dataKey.length != 0) {
                resultJson = new JSONObject();
                for (int i = 0; i < dataKey.length; i++) {
                    switch (dataKey[i]) {
                        case "userId":
                            resultJson.put(dataKey[i], UserInfoManager.getInstance().getUserId());
                            break;
                        case "skillId":
                            DOFLogUtils.i("weex_info", "----env: " + "pro");
                            resultJson.put(dataKey[i], "YOUR_ALEXA_SKILL_ID");
                            break;
                        case "reqId":
                            resultJson.put(dataKey[i], UUID.randomUUID().toString().replace("-", ""));
                            break;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("msg", "");
                object.put("errorCode", 0);
                object.put("result", resultJson);
                DOFLogUtils.i("weex_info", "result:" + object.toString());
                jsCallback.invoke(object.toString());
            }
        } catch (JSONException e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    /**
     * Replies with the device SN through successCallback. When there is no device or the SN is
     * empty, it calls failedCallback with null.
     */
    @JSMethod
    public void getDeviceSN(JSCallback successCallback, JSCallback failedCallback) {
        DeviceInfo deviceInfo = getDeviceBean();
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceSN())) {
            try {
                JSONObject object = new JSONObject();
                object.put("deviceSN", deviceInfo.getDeviceSN());
                successCallback.invoke(object.toString());
            } catch (Exception e) {
                DOFLogUtils.e("weex_info", e.getMessage());
            }
            return;
        }
        failedCallback.invoke(null);
    }

    /**
     * Same contract as getDeviceSN, but for the device id. Unlike getApplianceID, a missing id is
     * sent to failedCallback.
     */
    @JSMethod
    public void getCurrentApplianceID(JSCallback successCallback, JSCallback failedCallback) {
        DeviceInfo deviceInfo = getDeviceBean();
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceID())) {
            try {
                JSONObject object = new JSONObject();
                object.put("applianceID", deviceInfo.getDeviceID());
                successCallback.invoke(object.toString());
            } catch (Exception e) {
                DOFLogUtils.e("weex_info", e.getMessage());
            }
            return;
        }
        failedCallback.invoke(null);
    }

    /**
     * Replies with the default locale's language and country codes. The country can be empty when
     * the locale has none.
     */
    @JSMethod
    public void getLocale(JSCallback jsCallback) {
        try {
            JSONObject info = new JSONObject();
            JSONObject locale = new JSONObject();
            locale.put("lang", Locale.getDefault().getLanguage());
            locale.put("country", Locale.getDefault().getCountry());
            info.put("result", locale);
            info.put("errorCode", 0);
            info.put("msg", "");
            jsCallback.invoke(info.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    /**
     * Same contract as getDeviceSN, for the device subtype.
     */
    @JSMethod
    public void getApplianceSubtype(JSCallback successCallback, JSCallback failedCallback) {
        DeviceInfo deviceInfo = getDeviceBean();
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceSubType())) {
            try {
                JSONObject object = new JSONObject();
                object.put("applianceSubtype", deviceInfo.getDeviceSubType());
                successCallback.invoke(object.toString());
            } catch (Exception e) {
                DOFLogUtils.e("weex_info", e.getMessage());
            }
            return;
        }
        failedCallback.invoke(null);
    }

    /**
     * Records the ids of unread pushes from the message, then replies with the server's full
     * message list for the current user. The recorded ids replace any earlier list, and b2bAction
     * later compares them against "push/content/read" requests.
     */
    @JSMethod
    public void queryMessages(String msg, JSCallback jsCallback) {
        DOFLogUtils.i("weex_info", "queryMessages: " + msg);
        // The message is decoded with PushMessage.parseRemoteMessage using type 1. Its push
        // content must be a JSON array of objects, or the cast to List fails.
        List list = (List) JSON.parse(PushMessage.parseRemoteMessage(1, msg).getPushContent());
        pushIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // pushInfo 以 ";" 分隔，第一段为消息 id，第六段为 "0" 时记录该 id
            String[] pushInfo = String.valueOf(((Map) list.get(i)).get("pushInfo")).split(";");
            if (pushInfo != null && pushInfo.length >= 6) {
                String pushId = pushInfo[0];
                if (pushInfo[5].equals("0")) {
                    pushIds.add(pushId);
                }
            }
        }
        // Event 116 is posted only when at least one id was recorded.
        if (pushIds.size() > 0) {
            EventBus.getDefault().post(new EventCenter<String>(116));
        }
        PushDataManager.getInstance().queryCurrentUserAllMessage(new BaseSubscriber<String>() {
            @Override
            public void onNext(String str) {
                // The server response is passed to the page as it is, without the usual envelope.
                DOFLogUtils.i("weex_info", "queryMessages: " + str);
                jsCallback.invoke(str);
            }

            @Override
            public void onError(Throwable e) {
                DOFLogUtils.e("weex_info", e == null ? "" : e.getMessage());
                // Request failures reach the page as errorCode -1 with the error message. The
                // reply is sent even if building the JSON fails.
                JSONObject object = new JSONObject();
                try {
                    object.put("errorCode", -1);
                    object.put("msg", e.getMessage());
                    jsCallback.invoke(object.toString());
                } catch (JSONException ex) {
                    jsCallback.invoke(object.toString());
                }
            }
        });
    }

    /**
     * msg must be a JSON array of message ids. Only the notification for the first id is
     * cancelled, and that id must be numeric, because Integer.valueOf throws before the request is
     * made. Then all the ids are sent to be marked read.
     */
    @JSMethod
    public void readMessages(String msg, JSCallback jsCallback) {
        com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSONArray.parse(msg);
        String arrayJson = array.toJSONString();
        // The fastjson array is written back to text and re-read with Gson to get a typed
        // List<String>.
        List<String> messageIds = new Gson().fromJson(arrayJson, new TypeToken<List<String>>() {}.getType());
        if (messageIds.size() >= 1) {
            String firstId = messageIds.get(0);
            PushNotification.getInstance(mWXSDKInstance.getContext());
            PushNotification.cancelNotify(Integer.valueOf(firstId));
        }
        PushDataManager.getInstance().readMessages(array, new BaseSubscriber<String>() {
            @Override
            public void onNext(String str) {
                jsCallback.invoke(str);
            }

            @Override
            public void onError(Throwable e) {
                DOFLogUtils.e("weex_info", e == null ? "" : e.getMessage());
                JSONObject object = new JSONObject();
                try {
                    object.put("errorCode", -1);
                    object.put("msg", e.getMessage());
                    jsCallback.invoke(object.toString());
                } catch (JSONException ex) {
                    jsCallback.invoke(object.toString());
                }
            }
        });
    }

    @JSMethod
    public void readAllMessages(JSCallback jsCallback) {
        // Marks every message read and passes the server's response through unchanged. Failures
        // are reported as errorCode -1.
        PushDataManager.getInstance().readAllMessage(new BaseSubscriber<String>() {
            @Override
            public void onNext(String str) {
                jsCallback.invoke(str);
            }

            @Override
            public void onError(Throwable e) {
                DOFLogUtils.e("weex_info", e == null ? "" : e.getMessage());
                JSONObject object = new JSONObject();
                try {
                    object.put("errorCode", -1);
                    object.put("msg", e.getMessage());
                    jsCallback.invoke(object.toString());
                } catch (JSONException ex) {
                    jsCallback.invoke(object.toString());
                }
            }
        });
    }

    /**
     * msg must be a JSON array. An object or invalid text fails the parse or the cast, and the
     * error is reported as errorCode -1. Success is reported as soon as delete returns.
     */
    @JSMethod
    public void deleteMessages(String msg, JSCallback jsCallback) {
        try {
            Object messageArray = com.alibaba.fastjson.JSONArray.parse(msg);
            JSONObject object = new JSONObject();
            PushDataManager.getInstance().delete((com.alibaba.fastjson.JSONArray) messageArray);
            object.put("errorCode", 0);
            object.put("msg", "");
            jsCallback.invoke(object.toString());
        } catch (Exception e) {
            try {
                JSONObject object = new JSONObject();
                object.put("errorCode", -1);
                object.put("msg", e.getMessage());
                jsCallback.invoke(object.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears all stored messages and always replies through successCallback. failedCallback is
     * never invoked.
     */
    @JSMethod
    public void deleteAllMessages(JSCallback successCallback, JSCallback failedCallback) {
        PushDataManager.getInstance().delete();
        JSONObject object = new JSONObject();
        try {
            object.put("errorCode", 0);
            object.put("msg", "");
            successCallback.invoke(object.toString());
        } catch (JSONException e) {
            successCallback.invoke(object.toString());
        }
    }

    @JSMethod
    public void startCmdProcess(String cmd, JSCallback successCallback, JSCallback failedCallback) {
        DeviceInfo deviceInfo = getDeviceBean();
        new JSONObject();
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceID())) {
            String deviceId = deviceInfo.getDeviceID();
            if (cmd.startsWith("{")) {
                try {
                    JSONArray messageBody = new JSONObject(cmd).getJSONArray("messageBody");
                    byte[] bytes = new byte[messageBody.length()];
                    for (int i = 0; i < messageBody.length(); i++) {
                        bytes[i] = (byte) messageBody.getInt(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            DOFLogUtils.e("weex_info", "switchTransparent(),deviceId------------------------:" + deviceId);
            return;
        }
        failedCallback.invoke(null);
    }

    /**
     * Shows a confirm dialog. With a number and CALL_PHONE granted, confirming places the call.
     * Without the permission, the dialer opens prefilled. With no number, it opens empty.
     * successCallback gets "0" as soon as the dialog is shown, not after the user's choice.
     */
    private void callTel(String tel, String title, String desc, JSCallback successCallback, JSCallback failedCallback) {
        Context context = mWXSDKInstance.getContext();
        // The title, message and both buttons all use the R.dimen.x30 size, converted from pixels
        // to sp.
        DefaultDialogUtil.INSTANCE.showDefaultDialog(context, title, desc,
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                context.getString(R.string.dialog_btn_call),
                context.getString(R.string.cancel),
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                (DialogInterface dialogInterface, int which) -> {
                    if (!TextUtils.isEmpty(tel)) {
                        //没有拨号权限时打开拨号界面
                        if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + tel));
                            // FLAG_ACTIVITY_NEW_TASK lets the intent start even if the Weex
                            // context is not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mWXSDKInstance.getContext().startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mWXSDKInstance.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mWXSDKInstance.getContext().startActivity(intent);
                    }
                }, null);
        successCallback.invoke("0");
    }

    /**
     * Runs a device query, a device control or a phone-call prompt, depending on "operation".
     * Invalid JSON returns without calling back. An explicit "applianceId" takes precedence over
     * the current device. The device type always comes from the current device, and it only
     * matters when the Lua manager is first created.
     */
    @JSMethod
    public void commandInterface(String params, JSCallback successCallback, JSCallback failedCallback) {
        DOFLogUtils.i("weex_info", "weex_lua_info", "commandInterface==>" + params);
        JSONObject paramsObject;
        try {
            paramsObject = new JSONObject(params);
        } catch (Exception e) {
            e.printStackTrace();
            paramsObject = null;
        }
        if (paramsObject == null) {
            return;
        }
        String deviceId = paramsObject.optString("applianceId");
        String operation = paramsObject.optString("operation");
        JSONObject operationParams = paramsObject.optJSONObject("params");
        DeviceInfo deviceInfo = getDeviceBean();
        // When neither an explicit applianceId nor a current device id exists, the call fails with
        // null.
        if (TextUtils.isEmpty(deviceId) && (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceID()))) {
            failedCallback.invoke(null);
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(deviceInfo.getDeviceID())) {
                deviceId = "";
            } else {
                deviceId = deviceInfo.getDeviceID();
            }
        }
        String deviceType = deviceInfo == null ? ""
                : TextUtils.isEmpty(deviceInfo.getDeviceType()) ? "" : deviceInfo.getDeviceType();
        DOFLogUtils.i("weex_info", "weex_lua_info",
                "operation : " + operation + " , device : " + deviceId + ", paramsObject : " + operationParams);
        // Double-checked creation, so concurrent first calls do not build two managers. The device
        // type used here stays fixed for the module's lifetime.
        if (mDeviceLuaControlManager == null) {
            synchronized (this) {
                if (mDeviceLuaControlManager == null) {
                    mDeviceLuaControlManager = new LuaControlManager(deviceType);
                }
            }
        }
        // Top-level values of "params" are copied as they are. Nested objects stay org.json
        // objects, since opt does no conversion.
        HashMap<String, Object> controlParams = new HashMap<>();
        if (operationParams != null) {
            Iterator<String> iterator = operationParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                controlParams.put(key, operationParams.opt(key));
            }
        }
        // Operations other than "luaQuery", "luaControl" and "callTel" are ignored and get no
        // reply. optString never returns null, so the switch cannot throw.
        switch (operation) {
            case "luaQuery": {
                DOFLogUtils.i("weex_info", "weex_lua_info",
                        "单查询设备状态 deviceId : " + deviceId + " ,开始 ： "
                                + DateUtil.getFormatSecondTime(System.currentTimeMillis()));
                final String queryDeviceId = deviceId;
                mDeviceLuaControlManager.queryDeviceState(deviceId, controlParams, new MSmartDataCallback<MSmartDeviceState>() {
                    @Override
                    public void onComplete(MSmartDeviceState state) {
                        DOFLogUtils.i("weex_info", "weex_lua_info",
                                "单查询设备状态成功 device : " + queryDeviceId
                                        + " , data : " + state.getStateMap().toString() + " ,结束 ： "
                                        + DateUtil.getFormatSecondTime(System.currentTimeMillis()));
                        try {
                            // The keys are found by searching the state map's text, so the order
                            // matters: "error_code_2" is tried before "error_code", and that
                            // before "error", because the shorter names also match the longer
                            // ones. Example: {function_type=base, error_code=3} posts event 117
                            // with error_code "3". A "base" state with no error key posts "0".
                            if (state.getStateMap().toString().contains("function_type")) {
                                String functionType = (String) state.getStateMap().get("function_type");
                                String errorCode = "0";
                                if (functionType.equals("base")) {
                                    if (state.getStateMap().toString().contains("error_code_2")) {
                                        errorCode = String.valueOf(state.getStateMap().get("error_code_2"));
                                    } else if (state.getStateMap().toString().contains("error_code")) {
                                        errorCode = String.valueOf(state.getStateMap().get("error_code"));
                                    } else if (state.getStateMap().toString().contains("error")) {
                                        errorCode = String.valueOf(state.getStateMap().get("error"));
                                    }
                                    Map errorInfo = new HashMap<>();
                                    errorInfo.put("device_id", queryDeviceId);
                                    errorInfo.put("error_code", errorCode);
                                    EventBus.getDefault().post(new EventCenter<Map>(117, errorInfo));
                                }
                            }
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("errorCode", 0);
                            jsonObj.put("msg", "");
                            // The state map is returned whole as result, so the page receives
                            // every field the query produced.
                            jsonObj.put("result", new JSONObject(state.getStateMap()));
                            DOFLogUtils.i("weex_info", "weex_lua_info",
                                    "LUA_QUERY onComplete: " + jsonObj.toString());
                            successCallback.invoke(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage message) {
                        DOFLogUtils.e("weex_info", "weex_lua_info",
                                "单查询设备状态失败 device ： " + queryDeviceId
                                        + " , doCommand onError errMsg : " + message + " , CustomErrorCode msg :  "
                                        + message.getErrorCode() + "," + message.getSubErrorCode());
                        try {
                            int errorCode = message.getErrorCode();
                            // Code 8196 is reported with its sub-error code instead. Code 4609
                            // gets the localized device-not-exist message. Every other code is
                            // passed through with the SDK message, and the result is always an
                            // empty object.
                            if (errorCode == 8196) {
                                int subErrorCode = message.getSubErrorCode();
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", subErrorCode);
                                jsonObj.put("msg", message.getErrorMessage());
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            } else if (errorCode == 4609) {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", errorCode);
                                jsonObj.put("msg", MainApplication.getInstance().getString(R.string.device_not_exist));
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            } else {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", errorCode);
                                jsonObj.put("msg", message.getErrorMessage());
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case "luaControl": {
                final String controlDeviceId = deviceId;
                // Sends the control parameters to the device. Success returns the resulting state
                // map, and errors are mapped exactly as in luaQuery. Unlike a query, no error
                // event is posted.
                mDeviceLuaControlManager.executeControl(deviceId, controlParams, new MSmartDataCallback<MSmartDeviceState>() {
                    @Override
                    public void onComplete(MSmartDeviceState state) {
                        DOFLogUtils.i("weex_info", "weex_lua_info",
                                "控制家电成功，device : " + controlDeviceId + ", data : "
                                        + state.getStateMap().toString());
                        try {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("errorCode", 0);
                            jsonObj.put("msg", "");
                            jsonObj.put("result", new JSONObject(state.getStateMap()));
                            DOFLogUtils.i("weex_info", "weex_lua_info",
                                    "LUA_CONTROL onComplete: " + jsonObj.toString());
                            successCallback.invoke(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage message) {
                        DOFLogUtils.e("weex_info", "weex_lua_info",
                                "控制家电失败 device : " + controlDeviceId
                                        + " -  , doCommand onError errMsg : " + message + " , CustomErrorCode msg :  "
                                        + message.getErrorCode() + "," + message.getSubErrorCode());
                        try {
                            int errorCode = message.getErrorCode();
                            if (errorCode == 8196) {
                                int subErrorCode = message.getSubErrorCode();
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", subErrorCode);
                                jsonObj.put("msg", message.getErrorMessage());
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            } else if (errorCode == 4609) {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", errorCode);
                                jsonObj.put("msg", MainApplication.getInstance().getString(R.string.device_not_exist));
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            } else {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("errorCode", errorCode);
                                jsonObj.put("msg", message.getErrorMessage());
                                jsonObj.put("result", new JSONObject());
                                failedCallback.invoke(jsonObj.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            case "callTel":
                // tel, title and desc are read from the top level of the request, not from its
                // "params" object.
                callTel(paramsObject.optString("tel"), paramsObject.optString("title"), paramsObject.optString("desc"),
                        successCallback, failedCallback);
                break;
            default:
                break;
        }
    }

    /**
     * With no device, it replies null. In normal mode the result lists the device fields.
     * "deviceSSID" repeats the id, "activated" holds getDeviceDescription, and "deviceDescription"
     * and "place" both hold the extras place. Demo mode sends only count and isShow, and also
     * posts event 126 with the device id.
     */
    @JSMethod
    public void getDeviceInfo(JSCallback jsCallback) {
        DeviceInfo device = getDeviceBean();
        if (device == null) {
            jsCallback.invoke(null);
            return;
        }
        DeviceExtras deviceExtras = getDeviceExtras();
        JSONObject info = new JSONObject();
        try {
            info.put("errorCode", 0);
            info.put("msg", "");
            JSONObject object = new JSONObject();
            if (!getIsDemo()) {
                object.put("deviceID", device.getDeviceID());
                object.put("deviceSSID", device.getDeviceID());
                object.put("deviceName", device.getDeviceName());
                object.put("deviceType", device.getDeviceType());
                object.put("deviceSubType", device.getDeviceSubType());
                object.put("isOnline", device.isOnline() ? "1" : "0");
                object.put("online", device.isOnline() ? "1" : "0");
                object.put("deviceDescription", deviceExtras == null ? "" : deviceExtras.getPlace());
                object.put("activated", device.getDeviceDescription());
                object.put("deviceSn8", device.getDeviceSN());
                object.put("isDeviceOwner", device.isDeviceOwner() ? "1" : "0");
                object.put("productModel", deviceExtras == null ? "" : deviceExtras.getProductModel());
                object.put("modelNumber", deviceExtras == null ? "" : deviceExtras.getModelNumber());
                object.put("place", deviceExtras == null ? "" : deviceExtras.getPlace());
                object.put("model", deviceExtras == null ? "" : deviceExtras.getModel());
                // This key requires a WXEntryActivity host, because the context is cast to read
                // the upgrade flag.
                object.put("isDeviceUpgrade", ((WXEntryActivity) mWXSDKInstance.getContext()).getIsUpgrade());
            }
            String userId = UserInfoManager.getInstance().getUserId();
            // This is the same key that clickOpenFlag and setClickOpenFlag write, so "count"
            // reports that counter.
            String countKey = userId +
                    "_plugin_count_" +
                    getDeviceBean().getDeviceID();
            if (getIsDemo()) {
                DOFLogUtils.w("weex_info", "demo插件获取的打开次数: " + getIsDemo());
                Map map = new HashMap<>();
                map.put("device_id", getDeviceBean().getDeviceID());
                EventBus.getDefault().post(new EventCenter<Map>(126, map));
            }
            object.put("count", ResourcesSpUtil.getInstance().getInt(countKey, 0));
            // The key combines user id, device id, active time and the fixed "3.1.0" suffix, and
            // matches the key setPluginOpenCount writes. A device activated again gets a new key,
            // so isShow falls back to "yes".
            String dialogStatusKey = userId +
                    "_plugin_is_dialog_status_" +
                    device.getDeviceID() + device.getActiveTime() + "3.1.0";
            object.put("isShow", ResourcesSpUtil.getInstance().getString(dialogStatusKey, "yes"));
            info.put("result", object);
            DOFLogUtils.i("weex_info", "getDeviceInfo result: " + info.toString());
            jsCallback.invoke(info.toString());
        } catch (JSONException mException) {
            DOFLogUtils.e("getDeviceInfo Exception info:" + mException.getMessage());
            mException.printStackTrace();
        }
    }

    /**
     * Maps the environment flag read by FileUtils to one of four labels. An unrecognized flag
     * leaves out "result" but still replies errorCode "0", as a string unlike most methods. The
     * reply is sent even if building the JSON throws.
     */
    @JSMethod
    public void getEnvironment(JSCallback call) {
        JSONObject object = new JSONObject();
        try {
            String env = FileUtils.readEnvFlag(MainApplication.getInstance());
            if ("asiatokyo-test".equals(env)) {
                object.put("result", "Test_old");
            } else if ("toshiba-app-sit".equals(env)) {
                object.put("result", "Test_new");
            } else if ("toshiba-app".equals(env)) {
                object.put("result", "Prod");
            } else if ("toshiba-app-dev".equals(env)) {
                object.put("result", "Dev");
            } else if ("toshiba-app".equals(env)) {
                object.put("result", "Prod");
            }
            object.put("errorCode", "0");
            object.put("msg", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        call.invoke(object.toString());
    }

    /**
     * Returns null while the host activity is finishing, or when the host is neither a
     * WXEntryActivity nor a WXPageActivity. Every device-dependent method treats that null as "no
     * current device".
     */
    private DeviceInfo getDeviceBean() {
        Context context = mWXSDKInstance.getContext();
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        if (context != null && context instanceof WXEntryActivity) {
            return ((WXEntryActivity) context).getDeviceBean();
        }
        if (context != null && context instanceof WXPageActivity) {
            return ((WXPageActivity) context).getDeviceBean();
        }
        return null;
    }

    /**
     * Reports the host's other-plugin flag for a WXEntryActivity, and false for any other host.
     */
    private boolean getOtherPlugin() {
        Context context = mWXSDKInstance.getContext();
        if (context != null && context instanceof WXEntryActivity) {
            return ((WXEntryActivity) context).isOtherPlugin();
        }
        return false;
    }

    /**
     * Only a WXEntryActivity host provides a PluginInfo, so methods hosted in a WXPageActivity
     * always see null here.
     */
    private PluginInfo getPluginInfo() {
        Context context = mWXSDKInstance.getContext();
        if (context != null && context instanceof WXEntryActivity) {
            return ((WXEntryActivity) context).getPluginInfo();
        }
        return null;
    }

    /**
     * Demo mode is read from a WXEntryActivity host only. Every other host counts as not demo.
     */
    private boolean getIsDemo() {
        Context context = mWXSDKInstance.getContext();
        if (context != null && context instanceof WXEntryActivity) {
            return ((WXEntryActivity) context).getIsDemo();
        }
        return false;
    }

    /**
     * Follows the same host rules as getDeviceBean, including the null while the activity is
     * finishing.
     */
    private DeviceExtras getDeviceExtras() {
        Context context = mWXSDKInstance.getContext();
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        if (context != null && context instanceof WXEntryActivity) {
            return ((WXEntryActivity) context).getDeviceExtras();
        }
        if (context != null && context instanceof WXPageActivity) {
            return ((WXPageActivity) context).getDeviceExtras();
        }
        return null;
    }

    @JSMethod
    public void getSessionId(JSCallback jsCallback) {
        try {
            JSONObject object = new JSONObject();
            // The session is read from the SDK request manager each time, the same value the
            // recipe requests send in their headers.
            object.put("result", ((MSmartRequestManager) MSmartSDK.getInstance().getSDKManager("requestManager")).getLoginSession());
            object.put("errorCode", 0);
            object.put("msg", "");
            jsCallback.invoke(object.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    @JSMethod
    public void getTimeZoneSync(JSCallback jsCallback) {
        try {
            // Replies with the bare time-zone ID string, not the usual envelope.
            jsCallback.invoke(TimeZone.getDefault().getID());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    @JSMethod
    public void getCurrentDiffTimeStr(JSCallback jsCallback) {
        try {
            // The time comes before the date, both hyphen-separated. The reply is a bare string.
            jsCallback.invoke(new SimpleDateFormat("HH-mm-ss yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    @JSMethod
    public void getStateBarHeight(JSCallback jsCallback) {
        try {
            // The status-bar height is passed as a raw number, not inside an envelope.
            jsCallback.invoke(StatusBarUtils.getAllStatusBarHeight(mWXSDKInstance.getContext()));
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "getStateBarHeight: " + e.getMessage());
        }
    }

    /**
     * The host must be an Activity, and an AppCompatActivity for the display size. Otherwise the
     * cast throws, the error is logged and no reply is sent.
     */
    @JSMethod
    public void getClientScreenStructure(JSCallback jsCallback) {
        try {
            Context context = mWXSDKInstance.getContext();
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = StatusBarUtils.getAllStatusBarHeight(context);
            int displayWidth = ScreenUtil.getDisplayWidth((AppCompatActivity) context);
            int displayHeight = ScreenUtil.getDisplayHeight((AppCompatActivity) context);
            int navigationBarHeight;
            if (Util.checkDeviceHasNavigationBar((Activity) context)) {
                navigationBarHeight = Util.getNavigationBarHeight(context);
            } else {
                navigationBarHeight = 0;
            }
            JSONObject info = new JSONObject();
            info.put("msg", "");
            info.put("errorCode", 0);
            JSONObject object = new JSONObject();
            object.put("stateBarHeight", statusBarHeight);
            object.put("screenWidth", displayWidth);
            // screenHeight adds the status and navigation bars to the display height. Example:
            // 2000 + 80 + 120 gives 2200. Without a navigation bar, bottomDisableHeight is 0 and
            // nothing is added for it.
            object.put("screenHeight", displayHeight + statusBarHeight + navigationBarHeight);
            object.put("bottomDisableHeight", navigationBarHeight);
            info.put("result", object);
            jsCallback.invoke(info.toString());
            DOFLogUtils.i("weex_info", "====>phone info:" + info.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "getClientScreenStructure: " + e.getMessage());
        }
    }

    @JSMethod
    public void getDate(JSCallback jsCallback) {
        try {
            JSONObject object = new JSONObject();
            // Uses the same yyyyMMddHHmmssZ pattern as the recipe request stamp, in the default
            // time zone with its numeric offset.
            object.put("result", new SimpleDateFormat("yyyyMMddHHmmssZ", Locale.getDefault()).format(new Date()));
            object.put("errorCode", 0);
            object.put("msg", "");
            jsCallback.invoke(object.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
        }
    }

    @JSMethod
    public void logData(String data) {
        DOFLogUtils.i("weex_info", "logData: " + data);
    }

    /**
     * The input must be an object holding a "data" array. orderBy and orderName default to empty.
     * Any failure replies "{}", so the page always gets an answer.
     */
    @JSMethod
    public void doSort(String input, JSCallback jsCallback) {
        DOFLogUtils.i("weex_info", "doSort input=" + input);
        try {
            JSONObject object = new JSONObject(input);
            jsCallback.invoke(DbManager.getInstance(mWXSDKInstance.getContext())
                    .doSort(object.getJSONArray("data"), object.optString("orderBy"), object.optString("orderName")));
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", e.getMessage());
            jsCallback.invoke("{}");
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. Unlike callTel, no FLAG_ACTIVITY_NEW_TASK is set, so the
     * Weex context has to be an activity.
     */
    @JSMethod
    public void openBrowser(String url) {
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public void onActivityDestroy() {
        // The loading dialog is dismissed here so it does not outlive its activity's window.
        super.onActivityDestroy();
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WXBaseActivity) {
            ((WXBaseActivity) context).dismissLoadingDialog();
        }
    }

    /**
     * Only the name "alexa" is handled, by checking whether a fixed package is installed, with
     * result "true" or "false" as text. Any other name gets no reply.
     */
    @JSMethod
    public void isInstallThirdpartyApp(String appName, JSCallback jsCallback) {
        try {
            DOFLogUtils.i("weex_info", "isInstallThirdpartyApp appName: " + appName);
            if (appName.equals("alexa")) {
                JSONObject object = new JSONObject();
                boolean isInstall = PhoneUtil.checkAppInstalled(mWXSDKInstance.getContext(), "com.amazon.dee.app");
                object.put("result", String.valueOf(isInstall));
                object.put("errorCode", 0);
                object.put("msg", "");
                jsCallback.invoke(object.toString());
                DOFLogUtils.i("weex_info", "isInstallThirdpartyApp resule: " + object.toString());
            }
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "isInstallThirdpartyApp: " + e.getMessage());
        }

    }

    @JSMethod
    public void openThirdpartyApp(String appName) {
        DOFLogUtils.i("weex_info", "openThirdpartyApp appName: " + appName);
        // Only "alexa" is handled, by opening a fixed skill page through openBrowser. Other names
        // do nothing.
        if (appName.equals("alexa")) {
            DOFLogUtils.i("weex_info", "开始跳转到 alexa");
            openBrowser("https://alexa.amazon.co.jp/spa/index.html#skills/dp/B081Y6Y95R");
        }
    }

    /**
     * Reads the key "<userId>_plugin_url_version_" + type, with "IsDemo_" before the type in demo
     * mode. The type comes from the current device when there is one, otherwise from the plugin's
     * app type. Example: user u1 in demo mode with type T reads "u1_plugin_url_version_IsDemo_T".
     * With neither device nor plugin, the exception is logged and no reply is sent.
     */
    @JSMethod
    public void getPluginVersion(JSCallback jsCallback) {
        try {
            String flag = "";
            if (getIsDemo()) {
                flag = "IsDemo_";
            }
            DeviceInfo deviceInfo = getDeviceBean();
            PluginInfo pluginInfo = getPluginInfo();
            String type = deviceInfo == null ? pluginInfo.getAppType() : deviceInfo.getDeviceType();
            String version = ResourcesSpUtil.getInstance().getString(UserInfoManager.getInstance().getUserId() + "_plugin_url_version_" + flag + type);
            JSONObject info = new JSONObject();
            info.put("result", version);
            info.put("errorCode", 0);
            info.put("msg", "");
            DOFLogUtils.i("weex_info", "getPluginUrlVersion get==>" + info.toString());
            jsCallback.invoke(info.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "getPluginUrlVersion errorInfo: " + e.getMessage());
        }
    }

    @JSMethod
    public void getDetailParams(JSCallback jsCallback) {
    }

    @JSMethod
    public void setGatewayCurrentVersion(String version) {
    }

    @JSMethod
    public void getGatewayCurrentVersion(JSCallback jsCallback) {
    }

    @JSMethod
    public void getHouseType(JSCallback jsCallback) {
    }

    @JSMethod
    public void updateAreaDevice(String houseType) {
    }

    /**
     * Reads "<version>_<count>" stored under saveKey + userId. The default is the current
     * versionCode followed by "_0". Example: stored "3_2" with current version 5 replies version
     * 5, saveVersion "3" and count "2". A value without "_" or a missing plugin ends in the catch,
     * and no reply is sent.
     */
    @JSMethod
    public void getPluginInfoToWeex(String msg, JSCallback jsCallback) {
        try {
            DOFLogUtils.i("weex_info", "getPluginInfoToWeex: " + msg + ", jsCallback: " + jsCallback);
            PluginInfo mPluginInfo = getPluginInfo();
            JSONObject parms = new JSONObject(msg);
            String key = parms.getString("saveKey");
            //读取存入 value
            String value = ResourcesSpUtil.getInstance().getString(key + UserInfoManager.getInstance().getUserId(), mPluginInfo.getVersionCode() + "_0");
            String[] infos = value.split("_");
            String version = infos[0];
            String count = infos[1];
            JSONObject info = new JSONObject();
            info.put("msg", "");
            info.put("errorCode", 0);
            JSONObject object = new JSONObject();
            object.put("version", mPluginInfo.getVersionCode());
            object.put("saveVersion", version);
            object.put("count", count);
            info.put("result", object);
            DOFLogUtils.i("weex_info", "getPluginInfoToWeex result: " + info);
            jsCallback.invoke(info.toString());
        } catch (Exception e) {
            DOFLogUtils.i("weex_info", "getPluginInfoToWeex ex: " + e.getMessage());
        }
    }

    /**
     * When the message text contains "isCheck", that value is saved under the per-device dialog
     * key that getDeviceInfo reports as isShow. Otherwise "<versionCode>_<count>" is saved under
     * saveKey + userId, in the format getPluginInfoToWeex splits. Example: count "4" with
     * versionCode 3 stores "3_4". No reply is sent in either case.
     */
    @JSMethod
    public void setPluginOpenCount(String msg) {
        try {
            DOFLogUtils.i("weex_info", "setPluginOpenCount: " + msg);
            JSONObject parms = new JSONObject(msg);
            String key = parms.getString("saveKey");
            String openCount = parms.getString("count");
            String isDialog = "";
            // The test looks at the raw message text, not the parsed keys. A message that contains
            // the word elsewhere makes getString throw, and that error ends in the catch.
            if (msg.contains("isCheck")) {
                isDialog = parms.getString("isCheck");
            }

            if (TextUtils.isEmpty(isDialog)) {
                PluginInfo mPluginInfo = getPluginInfo();
                if (mPluginInfo == null) {
                    DOFLogUtils.i("weex_info", "setPluginOpenCount setPluginOpenCount==>PluginInfo为空");
                    return;
                }
                //存入 value
                ResourcesSpUtil.getInstance().save(key + UserInfoManager.getInstance().getUserId(), mPluginInfo.getVersionCode() + "_" + openCount);
            } else {
                DeviceInfo deviceInfo = getDeviceBean();
                if (deviceInfo == null) {
                    DOFLogUtils.i("weex_info", "setPluginOpenCount setPluginOpenCount==>deviceInfo为空");
                    return;
                }
                String dialogStatusKey = UserInfoManager.getInstance().getUserId() +
                        "_plugin_is_dialog_status_" +
                        deviceInfo.getDeviceID() + deviceInfo.getActiveTime() + "3.1.0";
                ResourcesSpUtil.getInstance().save(dialogStatusKey, isDialog);
            }
        } catch (Exception e) {
            DOFLogUtils.i("weex_info", "savePluginOpenCount ex: " + e.getMessage());
        }
    }

    /**
     * deviceId is only logged. The upgrade information comes from the host, which must be a
     * WXEntryActivity, and is passed to UpgradeDetailActivity as the "info" extra.
     */
    @JSMethod
    public void gotoDeviceUpdatePage(String deviceId) {
        Context context = mWXSDKInstance.getContext();
        WXEntryActivity act = (WXEntryActivity) context;
        DOFLogUtils.w("weex_info", "gotoDeviceUpdatePage deviceId: " + deviceId + ", info: " + act.getUpgradeInfo().toString());
        Intent intent = new Intent(context, UpgradeDetailActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("info", act.getUpgradeInfo());
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @JSMethod
    public void setPluginOpenStatus(JSCallback jsCallback) {
        try {

            DeviceInfo deviceInfo = getDeviceBean();
            if (deviceInfo == null) {
                return;
            }
            // This key omits the active time and version suffix used by getDeviceInfo and
            // setPluginOpenCount. It is read as a boolean that defaults to true, so it is
            // independent of the "yes" string those methods store.
            String dialogStatusKey = UserInfoManager.getInstance().getUserId() +
                    "_plugin_is_dialog_status_" +
                    deviceInfo.getDeviceID();
            boolean result = ResourcesSpUtil.getInstance().getBoolean(dialogStatusKey, true);
            JSONObject info = new JSONObject();
            info.put("msg", "");
            info.put("errorCode", 0);
            info.put("result", result);
            DOFLogUtils.i("weex_info", "setPluginOpenStatus result: " + info);
            jsCallback.invoke(info.toString());
        } catch (Exception e) {
            DOFLogUtils.i("weex_info", "setPluginOpenStatus ex: " + e.getMessage());
        }
    }

    @JSMethod
    public void isShowVersionUpdate(String onlyTag, JSCallback jsCallback) {
        try {
            JSONObject info = new JSONObject();
            JSONObject item = new JSONObject();
            // The key is onlyTag + "_" + userId, shared with saveShowVersionUpdate. A missing or
            // empty value is reported as "YES". Any stored text is returned exactly as saved.
            String showResult = ResourcesSpUtil.getInstance().getString(onlyTag + "_" + UserInfoManager.getInstance().getUserId(), "");
            if (TextUtils.isEmpty(showResult)) {
                item.put("show", "YES");
            } else {
                item.put("show", showResult);
            }
            info.put("msg", "");
            info.put("errorCode", 0);
            info.put("result", item);
            jsCallback.invoke(info.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "isShowVersionUpdate: " + e.getMessage());
        }
    }

    @JSMethod
    public void saveShowVersionUpdate(String onlyTag, String status, JSCallback jsCallback) {
        try {
            // Writes the status that isShowVersionUpdate reads. The reply holds only errorCode 0.
            ResourcesSpUtil.getInstance().save(onlyTag + "_" + UserInfoManager.getInstance().getUserId(), status);
            JSONObject object = new JSONObject();
            object.put("errorCode", 0);
            jsCallback.invoke(object.toString());
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "isShowVersionUpdate: " + e.getMessage());
        }
    }
}
