/*
 * Hosts one Weex page for a device plugin. onCreate reads the launch intent, picks a PluginInfo
 * from intent extras or the plugin managers, and resolves the plugin's root folder. It then
 * renders either a hint page or the start page whose URL comes from getIndexUrl. Stored
 * per-user-and-appliance counters decide whether a saving or guard hint appears first, and
 * onDestroy advances those same counters. While a rendered page is open, the activity forwards
 * local refresh broadcasts and EventBus events to the Weex instance as global events, and push
 * opens further pages as new instances of this screen.
 */
package com.branoro.ai.toshiba.weex;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceExtras;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.Info;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.databinding.ActivityEntryBinding;
import com.branoro.ai.toshiba.util.InputMethodUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each instance is one Weex page. Deeper pages are further instances started by push, and the mode
 * flags read in onCreate are copied onto those intents so every page in the chain resolves the
 * same plugin.
 */
public class WXEntryActivity extends AbstractWeexActivity<ActivityEntryBinding> implements WeexActivityNavBarSetter, WxStackInterface {

    /**
     * Request codes matched in onRequestPermissionsResult. A grant for either code returns
     * quietly; anything else shows a toast.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    /**
     * Shared by all instances. onCreate only uses it to post the notification-permission check as
     * a later message instead of running it inline.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    public static final int LOAD_FROM_ASSETS = 1;//加载Assets下的文件
    public static final int LOAD_FROM_FILES = 2;//加载下载下来的文件

    /**
     * Fixed to LOAD_FROM_FILES, so the loadWay check in onDefaultPage always passes and that
     * branch always renders from the plugin's downloaded files.
     */
    public static final int loadWay = LOAD_FROM_FILES;

    private TextView mTipView;

    /**
     * Launch-mode flags read from the intent in onCreate. They choose which extra supplies
     * pluginInfo, and push copies the food, recipe and notify flags forward.
     */
    private boolean isNotify;
    private boolean isSubNotify;
    private boolean isNotifyPermission;
    private boolean isRecipe;
    private boolean isFood;
    private boolean isElectricBill;
    private boolean isDeviceUpgrade;
    private boolean isDemo;
    private String pluginRootPath;
    private DeviceInfo deviceInfo;
    private Info info;
    private DeviceExtras deviceExtras;
    /**
     * Page file name appended to pluginRootPath. A non-empty wx_default_url extra replaces it.
     */
    private String defaultPage = "weex.js";
    /**
     * On either local refresh action, re-creates the Weex instance and renders the index again.
     * Because getIndexUrl prefers pushUrl, a pushed page reloads its own URL rather than the
     * plugin's default page.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DOFLogUtils.i("weex_info", "==========onReceive：" + intent.getAction());
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                createWeexInstance();
                DOFLogUtils.i("weex_info", "BroadCast REFRESH onReceive pushUrl=" + pushUrl + "\n" + getIndexUrl(pluginRootPath));
                renderPageByURL(getIndexUrl(pluginRootPath));
            } else if ("js_framework_reload".equals(intent.getAction())) {
                createWeexInstance();
                DOFLogUtils.i("weex_info", "BroadCast RELOAD onReceive pushUrl=" + pushUrl + "\n" + getIndexUrl(pluginRootPath));
                renderPageByURL(getIndexUrl(pluginRootPath));
            }
        }
    };
    private PluginInfo pluginInfo = null;
    private String userId;
    /**
     * Set to "1" only when deviceExtras reports that online status. It gates the hint logic in
     * onCreate and the counter update in onDestroy.
     */
    private String isOnline = "0";
    /**
     * Returned by getViewTag. It is "rootView" when the launch extras carry no viewTag.
     */
    private String mViewTag;
    /**
     * Page URL handed over by push. When set, it overrides the index URL, keeps the listed-model
     * branch from showing the guard hint, and selects HTTP rendering for addresses starting with
     * http.
     */
    private String pushUrl;
    private CommonToolbarVM commonToolbarVM;

    /**
     * Copies the device objects onto an outgoing intent for the next page. deviceExtras may be the
     * copy fetched by initDeviceExtras rather than the one from the launch intent.
     */
    @Override
    protected void putExtra(Intent intent) {
        if (deviceInfo != null && intent != null) {
            intent.putExtra("ui_data", deviceInfo);
        }
        if (deviceExtras != null && intent != null) {
            intent.putExtra("ui_device_extras", deviceExtras);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonToolbarVM = new CommonToolbarVM(this);
        // Gives the base class the layout's container before any render call in this method.
        setContainer(binding.container.indexContainer);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Pushed before any early return, so every instance is on the stack; onDestroy pops it.
        WXActivityStackManager.getInstance().push(this);
        mTipView = binding.container.indexTip;
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("ui_data");
        isDeviceUpgrade = getIntent().getBooleanExtra("is_device_upgrade", false);
        if (isDeviceUpgrade) {
            info = (Info) getIntent().getSerializableExtra("device_upgrade_info");
        }
        DOFLogUtils.w("weex_info", "插件是否可升级：" + isDeviceUpgrade + ", info: " + info);
        isDemo = getIntent().getBooleanExtra("ISDEMO", false);
        deviceExtras = (DeviceExtras) getIntent().getSerializableExtra("ui_device_extras");
        DOFLogUtils.i("weex_info", "deviceExtras=" + deviceExtras);
        // Only starts an asynchronous fetch. Its result arrives on the main thread after onCreate
        // returns, so the hint logic below only sees device extras that came with the intent.
        initDeviceExtras();
        String defaultUrl = getIntent().getStringExtra("wx_default_url");
        pushUrl = getIntent().getStringExtra("wx_push_url");
        // Example: a wx_default_url of "detail.js" makes defaultPage "detail.js", while null or
        // empty keeps "weex.js".
        defaultPage = TextUtils.isEmpty(defaultUrl) ? defaultPage : defaultUrl;
        // On an unsupported CPU only the tip text is shown: no plugin is resolved and nothing is
        // rendered.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setText(R.string.cpu_not_support_tip);
        } else {
            if (isDemo) {
                pluginInfo = VirtualPluginManager.findDevicesPlugin(deviceInfo);
            } else {
                pluginInfo = PluginInfoManager.findDevicesPlugin(deviceInfo);
            }
            // Both keys record demo mode as "1" and anything else as "0".
            ResourcesSpUtil.getInstance().save("pluginOpenFlag", isDemo ? "1" : "0");
            ResourcesSpUtil.getInstance().save("key_plugin_type", isDemo ? "1" : "0");
            String scanWeexPath = getIntent().getStringExtra("scan_weex_path");
            // A scanned bundle path is rendered directly and onCreate returns here. Plugin
            // resolution, the refresh receiver and EventBus registration below are skipped for it.
            if (!TextUtils.isEmpty(scanWeexPath)) {
                renderPageByURL(scanWeexPath);
                return;
            }

            isFood = getIntent().getBooleanExtra("IS_FOOD", false);
            isRecipe = getIntent().getBooleanExtra("IS_RECIPE", false);
            isNotify = getIntent().getBooleanExtra("IS_NOTIFY", false);
            isSubNotify = getIntent().getBooleanExtra("IS_SUB_NOTIFY", false);
            isNotifyPermission = getIntent().getBooleanExtra("IS_NOTIFY_PERMISSION", false);
            isElectricBill = getIntent().getBooleanExtra("is_electric_bill", false);
            String all_device = ResourcesSpUtil.getInstance().getString("all_device", "[]");
            // The per-account flag is written only for a real, non-notification launch, and only
            // when the stored device list is not the literal "[]".
            if (!isDemo && !isNotify && !all_device.equals("[]")) {
                ResourcesSpUtil.getInstance().save("come_weex_state_" + ResourcesSpUtil.getInstance().
                        getString("login_acount", ""), true);
            }
            // Posted through MHANDLER so the dialog check runs as a separate message rather than
            // inside onCreate.
            if (isNotifyPermission) {
                MHANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        requestNotificationPermission(WXEntryActivity.this);

                    }
                });

            }

            // The first true flag wins, in the order food, recipe, notify, electric bill, and its
            // extra replaces the plugin found above. With none of these flags and no device, the
            // first device plugin whose app type equals 0xFoodManagement is used.
            if (isFood) {
                pluginInfo = (PluginInfo) getIntent().getSerializableExtra("food_data");
            } else if (isRecipe) {
                pluginInfo = (PluginInfo) getIntent().getSerializableExtra("recipe_data");
            } else if (isNotify) {
                pluginInfo = (PluginInfo) getIntent().getSerializableExtra("notify_data");
                // A notification that carries no plugin of its own falls back to the device's
                // plugin.
                if (pluginInfo == null)
                    pluginInfo = PluginInfoManager.findDevicesPlugin(deviceInfo);
                EventBus.getDefault().post(new EventCenter(116));
            } else if (isElectricBill) {
                pluginInfo = (PluginInfo) getIntent().getSerializableExtra("electric_bill_data");
            } else if (deviceInfo == null) {
                for (PluginInfo plugin : PluginInfoManager.getInstance().getDevicesPlugin()) {
                    if (plugin.getAppType().equals("0xFoodManagement")) {
                        pluginInfo = plugin;
                        break;
                    }
                }
            }
            DOFLogUtils.i("weex_info", "pluginInfo=" + pluginInfo);
            String notifyPath = getIntent().getStringExtra("notify_path");
            DOFLogUtils.i("weex_info", "进入通知插件的路径 notifyPath=" + notifyPath);
            // The page still opens with a null pluginInfo when plugin test mode is on or a
            // notification path is given. Otherwise the activity finishes without rendering.
            if (pluginInfo != null || MainApplication.getInstance().isPluginTest() || notifyPath != null) {
                if (isDemo) {
                    pluginRootPath = VirtualPluginManager.getInstance().getPluginPath(pluginInfo);
                } else {
                    pluginRootPath = PluginInfoManager.getInstance().getPluginPath(pluginInfo);
                }
                ResourcesSpUtil.getInstance().save("KEY_PLUGIN_PATH_WX", pluginRootPath);
                DOFLogUtils.i("weex_info", "pluginRootPath=" + pluginRootPath);
                mWxSdkInstance.setBundleUrl(pluginRootPath);
                mWxSdkInstance.setPageKeepRawCssStyles();

                String indexUrl = getIndexUrl(pluginRootPath);

                // An explicit notification path replaces the computed index URL, including a
                // pushUrl.
                if (notifyPath != null)
                    indexUrl = notifyPath;

                initStatusBar();
                userId = UserInfoManager.getInstance().getUserId();
                // An empty online status counts as "0".
                if (deviceExtras != null) {
                    isOnline = TextUtils.isEmpty(deviceExtras.getOnlineStatus()) ? "0" : deviceExtras.getOnlineStatus();
                }

                // Hint pages are only considered for a non-demo, non-sub-notify, online device
                // whose plugin passes isPluginTypeAC. The counter is stored under the key userId +
                // applianceId and steps through 0, 1, 2, 3 across openings; onDestroy performs the
                // step from 1 to 2.
                if (pluginInfo != null && !isSubNotify && !isDemo
                        && isPluginTypeAC() && deviceExtras != null && isOnline.equals("1")) {
                    int is_guard = ResourcesSpUtil.getInstance().getInt(userId + deviceExtras.getApplianceId());
                    // Applies to the listed model prefixes, with GR-Y only when the model has FZ
                    // or GT and no XFS. Trace: the first opening reads 0, stores 1 and shows
                    // savingHint.js. Closing while online stores 2. The next opening without a
                    // pushUrl reads 2, stores 3 and shows guardHint.js. From 3 on, every opening
                    // goes to the default page, and a 1 still present on opening becomes 2.
                    if (deviceExtras.getModelNumber().startsWith("GR-U")
                            || deviceExtras.getModelNumber().startsWith("GR-V")
                            || deviceExtras.getModelNumber().startsWith("GR-W")
                            || (deviceExtras.getModelNumber().startsWith("GR-Y")
                            && !deviceExtras.getModelNumber().contains("XFS")
                            && (deviceExtras.getModelNumber().contains("FZ")
                            || deviceExtras.getModelNumber().contains("GT")
                            || deviceExtras.getModelNumber().contains("GTM")))) {
                        if (is_guard == 0) {
                            ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 1);
                            render(WXEntryActivity.this, "file://" + pluginRootPath + "menuViews/savingHint.js", mWxSdkInstance);
                        } else if (is_guard == 2 && TextUtils.isEmpty(pushUrl)) {
                            ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 3);
                            render(WXEntryActivity.this, "file://" + pluginRootPath + "menuViews/guardHint.js", mWxSdkInstance);
                        } else {
                            if (is_guard == 1) {
                                ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 2);
                            } else if (TextUtils.isEmpty(pushUrl)) {
                                ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 3);
                            }
                            onDefaultPage(defaultUrl, indexUrl);
                        }
                    } else {
                        // Other models show the guard hint only when the counter is 0. Any
                        // non-zero counter leads straight to the default page.
                        if (is_guard == 0) {
                            render(WXEntryActivity.this, "file://" + pluginRootPath + "menuViews/guardHint.js", mWxSdkInstance);
                            ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 1);
                        } else {
                            onDefaultPage(defaultUrl, indexUrl);
                        }
                    }
                } else if (isDemo && pluginInfo != null && isPluginTypeAC()) {
                    int is_guard = ResourcesSpUtil.getInstance().getInt("demo_refrigerator");
                    if (is_guard == 0) {
                        ResourcesSpUtil.getInstance().save("demo_refrigerator", 1);
                        render(WXEntryActivity.this, "file://" + pluginRootPath + "menuViews/savingHint.js", mWxSdkInstance);
                    } else if (is_guard == 2 && TextUtils.isEmpty(pushUrl)) {
                        ResourcesSpUtil.getInstance().save("demo_refrigerator", 3);
                        render(WXEntryActivity.this, "file://" + pluginRootPath + "menuViews/guardHint.js", mWxSdkInstance);
                    } else {
                        if (is_guard == 1) {
                            ResourcesSpUtil.getInstance().save("demo_refrigerator", 2);
                        } else if (TextUtils.isEmpty(pushUrl)) {
                            ResourcesSpUtil.getInstance().save("demo_refrigerator", 3);
                        }
                        onDefaultPage(defaultUrl, indexUrl);
                    }
                } else {
                    onDefaultPage(defaultUrl, indexUrl);
                }


                // Registered only on paths that rendered a plugin page; onDestroy unregisters both
                // the receiver and the EventBus subscription.
                initRefresh();

                EventBus.getDefault().register(this);
                // push sets the viewTag extra, so pages opened through push report the tag the
                // calling page asked for.
                if (getIntent().getExtras().containsKey("viewTag")) {
                    this.mViewTag = getIntent().getExtras().getString("viewTag");
                } else {
                    this.mViewTag = "rootView";
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Shows the explanation dialog only on API 33 or later, when POST_NOTIFICATIONS is denied and
     * the system says a rationale should be shown; otherwise nothing happens. Confirming the
     * dialog opens the notification settings through enableNotification.
     */
    private void requestNotificationPermission(Activity activity) {
        // for newer api versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_DENIED
                && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.POST_NOTIFICATIONS)) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    mContext.getString(R.string.app_main),
                    mContext.getString(R.string.dialog_notify_permission),

                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.sure),
                    "", DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0f,
                    (dialogInterface, i) -> {
                        enableNotification(activity);
                    }, null);
        }
    }

    /**
     * Tries the app's notification settings screen first, passing the package and uid under the
     * platform extra names and under the app_package and app_uid keys. If starting it throws,
     * falls back to this package's app details settings page.
     */
    private void enableNotification(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Chooses how to render the start page. Only when there is no pushUrl and the raw
     * wx_default_url extra was exactly "weex.js" is the file at pluginRootPath + defaultPage read
     * and rendered as source, with indexUrl as its URL. A missing extra is null, so it takes the
     * URL path even though defaultPage is then "weex.js". Otherwise a pushUrl starting with http
     * in any case is rendered over HTTP, and anything else is rendered by URL.
     */
    private void onDefaultPage(String defaultUrl, String indexUrl) {
        DOFLogUtils.i("weex_info", "onDefaultPage indexUrl: " + indexUrl + ", defaultPage: " + defaultUrl);
        if (TextUtils.isEmpty(pushUrl) && "weex.js".equals(defaultUrl)) {
            String weexBundleJS = WXFileUtils.loadFileOrAsset(pluginRootPath + defaultPage, this);
            if (loadWay == LOAD_FROM_FILES) {//直接加载下载下来的文件，而不是加载Assets下的文件
                renderPage(weexBundleJS, indexUrl);
                return;
            }
        }
        if (!TextUtils.isEmpty(pushUrl) && pushUrl.toLowerCase().startsWith("http")) {
            renderHttpPage(indexUrl, null);
        } else {
            render(this, indexUrl, mWxSdkInstance);
        }
    }

    /**
     * Lets the layout extend under the status bar, with dark status-bar icons and a transparent
     * bar color. The draws-system-bar-backgrounds flag is needed for setStatusBarColor to take
     * effect.
     */
    private void initStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();

        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Registers through the application-wide LocalBroadcastManager. A registration failure is only
     * logged, and the page keeps working without live refresh.
     */
    private void initRefresh() {
        try {
            DOFLogUtils.i("weex_info", "onConfigurationChanged is  initRefresh");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
            intentFilter.addAction("js_framework_reload");
            LocalBroadcastManager.getInstance(this.getApplicationContext()).
                    registerReceiver(mBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches device details only for a non-demo launch that brought no extras and has a device
     * ID. On success the JSON's applianceId, productModel, modelNumber, place and model fill a new
     * DeviceExtras, with missing keys becoming empty strings through optString. An unparsable body
     * or a request error leaves deviceExtras null.
     */
    private void initDeviceExtras() {
        if (isDemo || deviceExtras != null) {
            return;
        }
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceID())) {
            Map<String, String> params = BaseModelManager.getBaseRequestParams();
            params.put("applianceId", deviceInfo.getDeviceID());
            // The anonymous subclass redeclares the protected httpPostSubmit in this package,
            // which lets this class call it; the override only delegates.
            new BaseModelManager() {
                @Override
                protected Observable<String> httpPostSubmit(String service, Map postData) {
                    return super.httpPostSubmit(service, postData);
                }
            }
                    .httpPostSubmit("appliance/user/info/get", params)
                    .subscribeOn(Schedulers.io())     //指定在IO线程
                    .observeOn(AndroidSchedulers.mainThread())  //指定在主线程
                    .subscribe(new BaseSubscriber<String>() {
                        @Override
                        public void onNext(String data) {
                            DOFLogUtils.i("weex_info", "getDeviceInfo " + data);
                            JSONObject json = null;
                            try {
                                json = new JSONObject(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (json != null) {
                                deviceExtras = new DeviceExtras();
                                deviceExtras.setApplianceId(json.optString("applianceId"));
                                deviceExtras.setProductModel(json.optString("productModel"));
                                deviceExtras.setModelNumber(json.optString("modelNumber"));
                                deviceExtras.setPlace(json.optString("place"));
                                deviceExtras.setModel(json.optString("model"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DOFLogUtils.e("weex_info", e != null ? e.toString() : "");
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodUtil.addOnSoftKeyBoardVisibleListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for the camera or storage code returns quietly. A denial, an empty result, or
        // any other request code falls through to the toast.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ToastUtil.showToast("request camara permission fail!");
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // The tip view is hidden once rendering succeeds, and also on a render exception below.
        mTipView.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String s, String s1) {
        super.onException(instance, s, s1);
        mTipView.setVisibility(View.GONE);
        DOFLogUtils.i("weex_info", "onException s=" + s + ", s1=" + s1);
    }

    @Override
    public void updateTitle(String title, boolean leftIcon, boolean rightIcon) {
        // Title updates from the page are dropped once the activity is finishing or destroyed.
        if (isActivityDestroy()) {
            return;
        }
        this.commonToolbarVM.setTitle(title);
        this.commonToolbarVM.setLeftIconVisible(leftIcon ? View.VISIBLE : View.GONE);
        this.commonToolbarVM.setRightIconVisible(rightIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Everything runs inside one try, so a failure in any step skips the steps after it and is
        // only logged.
        try {
            super.onDestroy();
            // Unless the counter has already reached 3, closing the page while the device was
            // online stores 2, so the next opening can show the guard hint. The demo key gets the
            // same treatment when the plugin passes isPluginTypeAC.
            if (deviceExtras != null && ResourcesSpUtil.getInstance().getInt(userId + deviceExtras.getApplianceId()) != 3) {
                if (!TextUtils.isEmpty(isOnline) && isOnline.equals("1")) {
                    ResourcesSpUtil.getInstance().save(userId + deviceExtras.getApplianceId(), 2);
                }
            }
            if (isDemo && ResourcesSpUtil.getInstance().getInt("demo_refrigerator") != 3 &&
                    isPluginTypeAC()) {
                ResourcesSpUtil.getInstance().save("demo_refrigerator", 2);
            }
            // Unregisters from both event sources so no callback reaches this instance after
            // destruction, then removes it from the stack manager.
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
            mTipView = null;
            commonToolbarVM = null;
            deviceInfo = null;
            deviceExtras = null;
            EventBus.getDefault().unregister(this);
            WXActivityStackManager.getInstance().pop(this);
            System.gc();
        } catch (Exception e) {
            DOFLogUtils.e("weex_info", "onDestroy dd " + e.getMessage());
        }
        DOFLogUtils.i("weex_info", "onDestroy");
    }

    /**
     * True when the plugin's app type contains "CA" anywhere but is not exactly "0xCA24".
     * pluginInfo must be non-null, which the callers in onCreate check first.
     */
    private boolean isPluginTypeAC() {
        return pluginInfo.getAppType().contains("CA") && !pluginInfo.getAppType().equals("0xCA24");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(EventCenter eventCenter) {
        if (isActivityDestroy()) {
            return;
        }
        if (eventCenter != null) {
            DOFLogUtils.i("weex_info", "onEventBus code: " + eventCenter.getEventCode());
            switch (eventCenter.getEventCode()) {
                case 121:
                    // The event data must be an Integer. It is sent to the page as keyboardHeight
                    // in a KeyboardShow global event.
                    int keyboardHeight = (Integer) eventCenter.getData();
                    Map<String, Object> data = new HashMap<>();
                    data.put("keyboardHeight", keyboardHeight);
                    mWxSdkInstance.fireGlobalEventCallback("KeyboardShow", data);
                    break;
                case 111:
                    Map mapData = (Map) eventCenter.getData();
                    DOFLogUtils.i("weex_info", "getDeviceBean().getDeviceID()=" +
                            getDeviceBean().getDeviceID() +
                            ",mapData.get(KeyDefine.APPLIANCE_ID)=" + mapData.get("applianceId"));
                    // Messages are forwarded only when their applianceId equals this page's device
                    // ID; pushes for other devices are logged and dropped.
                    if (mapData.containsKey("applianceId") &&
                            getDeviceBean().getDeviceID().equals(mapData.get("applianceId"))) {
                        DOFLogUtils.i("weex_info", "开始跳转 " + mapData.toString());
                        mWxSdkInstance.fireGlobalEventCallback("receiveMessage", mapData);
                    } else {
                        DOFLogUtils.e("weex_info", "Id不对 " + mapData.toString());
                    }
                    break;
                case 112:
                    Map mapData1 = (Map) eventCenter.getData();
                    DOFLogUtils.i("weex_info", "Receive Push：" + mapData1.toString() + eventCenter.getEventCode());
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("messageType", "deviceOnlineStatus");
                    Map<String, String> message = new HashMap<>();
                    // Any pushType other than appliance/online/status/on counts as offline.
                    // Example: that pushType for this device marks the device bean online and
                    // sends messageType deviceOnlineStatus with messageBody onlineStatus online as
                    // receiveMessageFromApp.
                    String onlineStatus = "offline";
                    if (mapData1.get("pushType").equals("appliance/online/status/on")) {
                        onlineStatus = "online";
                    }
                    message.put("onlineStatus", onlineStatus);
                    dataMap.put("messageBody", message);
                    if (mapData1.containsKey("applianceId") &&
                            getDeviceBean().getDeviceID().equals(mapData1.get("applianceId"))) {
                        getDeviceBean().setOnline(onlineStatus.equals("online"));
                        mWxSdkInstance.fireGlobalEventCallback("receiveMessageFromApp", dataMap);
                        DOFLogUtils.e("weex_info", "receiveMessageFromApp " + dataMap.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Guards the callbacks that may arrive after the page was closed.
     */
    private boolean isActivityDestroy() {
        return isFinishing() || isDestroyed();
    }

    private String getIndexUrl(String pluginRootPath) {
        String defaultData = getIntent().getStringExtra("wx_default_data");
        if (!TextUtils.isEmpty(pushUrl)) {
            return pushUrl;
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("wx_default_data"))) {
            return String.format("file://%s%s", pluginRootPath + defaultPage, getIntent().getStringExtra("wx_default_data"));
        } else {
            return String.format("file://%s%s", pluginRootPath, defaultPage);
        }
    }

    public DeviceInfo getDeviceBean() {
        return deviceInfo;
    }

    public DeviceExtras getDeviceExtras() {
        return deviceExtras;
    }

    public String getPluginRootPath() {
        return pluginRootPath;
    }

    /**
     * Reports only the food launch flag.
     */
    public boolean isOtherPlugin() {
        return isFood;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public boolean getIsDemo() {
        return isDemo;
    }

    public boolean getIsNotify() {
        return isNotify;
    }

    public boolean getIsUpgrade() {
        return isDeviceUpgrade;
    }

    public Info getUpgradeInfo() {
        return info;
    }

    @Override
    public boolean push(String param, Map<String, Serializable> extras) {
        DOFLogUtils.i("weex_info", "push param=" + param);
        if (!TextUtils.isEmpty(param)) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(param);
                String pop = param.contains("pop") ? jsonObject.getString("pop") : "";
                String url = jsonObject.getString("url");
                String viewTag = jsonObject.getString("viewTag");
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("file://") && !url.startsWith("file:///")) {
                        DOFLogUtils.i("weex_info", "只有两个斜杠");
                        url = "file:///" + url.substring(7);
                        if (!url.startsWith("file:///data/data/")) {
                            url = "file:///data/data/" + url.substring(13);
                        }
                    }

                    // The target is matched by this action and category, restricted to this app's
                    // package.
                    Intent intent = new Intent("android.intent.action.toshiba.weex");
                    intent.setPackage(MainApplication.getInstance().getPackageName());
                    intent.addCategory("com.branoro.ai.toshiba.weex");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundleUrl", url);
                    // The URL is stored under both keys. The new page reads wx_push_url as its
                    // pushUrl, which makes its getIndexUrl return this URL.
                    intent.putExtra("wx_push_url", url);
                    intent.putExtra("viewTag", viewTag);

                    // Mode flags and their plugin extras are copied so the new page resolves the
                    // same plugin.
                    intent.putExtra("ISDEMO", getIsDemo());
                    intent.putExtra("IS_FOOD", isFood);
                    if (isFood) {
                        intent.putExtra("food_data", getIntent().getSerializableExtra("food_data"));
                    }
                    intent.putExtra("IS_RECIPE", isRecipe);
                    if (isRecipe) {
                        intent.putExtra("recipe_data", getIntent().getSerializableExtra("recipe_data"));
                    }
                    intent.putExtra("IS_NOTIFY", isNotify);
                    if (isNotify) {
                        intent.putExtra("notify_data", getIntent().getSerializableExtra("notify_data"));
                    }
                    putExtra(intent);
                    mWxSdkInstance.getContext().startActivity(intent);
                    // A pop of "true" closes this page after the new one has been started.
                    if (pop.equals("true")) {
                        finish();
                    }
                    // A fade animIn replaces the default transition. It is applied after
                    // startActivity and after any finish.
                    String animIn = jsonObject.getString("animIn");
                    if (!TextUtils.isEmpty(animIn) && animIn.equals("fade")) {
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                }
            } catch (Exception e) {
                DOFLogUtils.e("weex_info", "push exception " + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public String getViewTag() {
        return this.mViewTag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_entry;
    }

    /**
     * Empty Handler subclass. Because it uses the no-argument constructor, its posts run on the
     * looper of the thread that initialised this class.
     */
    private static class InternalHandler extends Handler {
    }
}
