/*
 * Serves as the shared base for screens that use a presenter and data binding. onCreate calls
 * initInjector before the superclass setup, so mPresenter is injected before its initVM and the
 * parent setup run. ImmersionBar applies the status-bar styling. One receiver, registered in
 * onCreate and removed in onDestroy, finishes the screen when an app-wide exit broadcast arrives.
 * A second receiver, registered in onResume and removed in onPause, turns share-removal,
 * share-invitation and appliance-push broadcasts into dialogs that can open the web-view entry
 * screen or call the invitation API. Permission requests store a callback and the requested
 * permissions under their request code, so EasyPermissions results can be routed back to the right
 * caller.
 */
package com.branoro.ai.toshiba.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.data.db.access.PushAccess;
import com.branoro.ai.toshiba.data.db.entities.PushEntity;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.injector.component.ActivityComponent;
import com.branoro.ai.toshiba.injector.component.DaggerActivityComponent;
import com.branoro.ai.toshiba.injector.module.ActivityModule;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.push.dialog.PushShareDialog;
import com.branoro.ai.toshiba.push.dialog.PushWashDialog;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.ProgressDialog;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.control.AppUtils;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;
import com.branoro.smart.lib.ui.base.BaseAppCompatActivity;
import com.branoro.smart.lib.ui.eventbus.EventCenter;
import com.branoro.smart.lib.ui.netstatus.NetUtils;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * T is the injected presenter type and V the data-binding type that getBinding casts to.
 * Subclasses must implement initInjector.
 */
public abstract class BaseActivity<T extends BasePresenter, V extends ViewDataBinding> extends BaseAppCompatActivity implements
        EasyPermissions.PermissionWithDialogCallbacks {

    private static final String TAG = "BaseActivity";
    /**
     * Receives permission results for one request code. hasPermission gets the whole requested
     * list, either at once when everything is already held or once the grant count matches.
     * noPermission gets the denied list, then the requested permissions that are absent from the
     * denied list, then whether any denied permission is permanently denied. showDialog receives
     * the rationale callback.
     */
    public interface PermissionCallback{
        void hasPermission(List<String> permission);
        void noPermission(@NonNull List<String> permissions, List<String> permissionPermanentlyDenieds,
                          Boolean hasPermanentlyDenids);
        void showDialog(int rationaleId, EasyPermissions.DialogCallback dialogCallback);
    }

    /**
     * Filled by the Dagger component that the subclass builds in initInjector. onDestroy clears it
     * after calling the presenter's onDestroy, so a null check is needed after that point.
     */
    @Inject
    public T mPresenter;
    /**
     * Dagger Lazy, so the toolbar view model is only created on the first get().
     */
    @Inject
    protected Lazy<CommonToolbarVM> lazyToolbarVM;
    /**
     * Both maps are keyed by request code and are created on the first request that has to ask the
     * user. A second request with the same code replaces the earlier callback and permission
     * array.
     */
    private Map<Integer, PermissionCallback> mPermissionCallbacks = null;
    private Map<Integer, String[]> mPermissions = null;
    /**
     * onCreate reads this to decide whether to apply the default white status bar. The colored
     * variants set it to false, and onPause sets it back to true.
     */
    protected boolean isWhiteStatusBar = true;

    /**
     * Unchecked cast of the superclass binding field. It fails at use time if the binding was not
     * created with type V.
     */
    public V getBinding() {
        return (V) binding;
    }


    /**
     * Must build the component, for example through getActivityComponent, and inject this screen.
     * onCreate calls it first and dereferences mPresenter straight after when the screen is a
     * BaseView.
     */
    protected abstract void initInjector();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to run before initVM and before super.onCreate, or mPresenter would still
        // be null.
        initInjector();
        // Only screens that also implement BaseView hand themselves to the presenter.
        if(this instanceof BaseView){
            mPresenter.initVM(this);
        }
        super.onCreate(savedInstanceState);
        /*Application接收关闭所有activity广播*/
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("com.toshiba_lifestyle.apps.iolife.All_Exit"));
        /*---状态栏相关颜色、字体、高亮 start----*/
        if(isWhiteStatusBar) {
            // Runs after super.onCreate, so the window already exists when ImmersionBar styles it.
            initStatusBars();
        }
        /*---状态栏相关颜色、字体、高亮 end----*/

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        /*这里必须返回false，申明StatusBar用ImmersionBar第三方框架设置，可以做到自适应。设置后在init()中需要进行设置*/
        return false;
    }

    /**
     * Default style: white status bar with dark icons and text so they stay readable.
     */
    protected void initStatusBars(){
        ImmersionBar.with(this)
                .statusBarColor(com.branoro.ai.toshiba.R.color.white)
                .statusBarDarkFont(true).init();
    }

    /**
     * Same as the default, but with the given color resource. It clears isWhiteStatusBar.
     */
    protected void initStatusBars(@ColorRes int color){
        isWhiteStatusBar = false;
        ImmersionBar.with(this)
                .statusBarColor(color)
                .statusBarDarkFont(true).init();
    }

    /*titleBarMargin:设置间隔位置，0表示图片铺满整个顶部，fitsSystem:是否留下空白，如果为true，则留出颜色空白*/
    protected void initStatusBars(int titleBarMargin,boolean fitsSystem){
        // Makes the status bar transparent and pushes the title bar down by titleBarMargin; 0 lets
        // an image fill the top of the screen.
        isWhiteStatusBar = false;
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBarMarginTop(titleBarMargin)
                .fitsSystemWindows(fitsSystem).init();
    }

    /*fitsSystem:是否留下空白，如果为true，则留出颜色空白，titleBar：需要限制的bar*/
    protected void initStatusBars(@ColorRes int color,boolean fitsSystem,View titleBar){
        // Pins the given titleBar under the status bar while coloring it. fitsSystem decides
        // whether a colored gap is kept above the content.
        isWhiteStatusBar = false;
        ImmersionBar.with(this)
                .statusBarColor(color)
                .fitsSystemWindows(fitsSystem)
                .titleBar(titleBar).statusBarDarkFont(true).init();
    }

    /**
     * Lets the layout draw behind the system bars and makes the navigation bar transparent. After
     * this call the layout itself must handle insets.
     */
    public void setLightNavigationBar(){
        Window window = getWindow();
        // With decor fitting turned off, content is no longer padded away from the system bars.
        WindowCompat.setDecorFitsSystemWindows(window,false);
        // Required for the window to paint the custom navigation bar color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {


    }

    /**
     * Returning true asks the parent class to bind this screen to the event bus. onEventComing
     * does nothing here unless a subclass overrides it.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * Registered on every resume and removed on every pause, so only a resumed screen handles
     * these three actions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UserDeleteShare");
        intentFilter.addAction("DevicesShared");
        intentFilter.addAction("PRO2BASE_MSG_PUSH");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * Any open default dialog is closed when the screen leaves the foreground. A failure in either
     * step is logged rather than rethrown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Restores the default so the next onCreate check on this instance applies the white bar
        // again.
        isWhiteStatusBar = true;
        try {
            DefaultDialogUtil.INSTANCE.dismissDialog();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }catch (Exception e){
            DOFLogUtils.e(TAG,"BaseActivity onPause:"+getClass().getSimpleName()+", error:"+e.getMessage());
        }
    }


    /**
     * The presenter is torn down before the superclass destroy, and the reference is dropped so a
     * late callback cannot reach it.
     */
    @Override
    protected void onDestroy() {
        if(mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
        // The exit receiver lives from onCreate to onDestroy, so even a paused screen still
        // finishes on the exit broadcast.
        try {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(exitReceiver);
        } catch (Exception e) {
            DOFLogUtils.e(TAG, "BaseActivity onDestroy:" + getClass().getSimpleName() + ", error:" + e.getMessage());
        }

    }

    /*接收关闭所有Activity的广播*/
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Every live screen that registered this receiver finishes itself on the exit
            // broadcast.
            BaseActivity.this.finish();
        }};

    /**
     * Dispatches on the broadcast action. Each branch reads its data from the intent extras.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Shows a one-button dialog. The title comes from the resource store, the body
                // from the extra eventMessage, and all text sizes are converted from the x30
                // dimension to sp. Pressing OK posts event code 109.
                if(intent.getAction().equals("UserDeleteShare")){
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(BaseActivity.this,
                            ResourcesSpUtil.Companion.getInstance().getString("UserDeleteShareTitle"),
                            intent.getExtras().getString("eventMessage"),
                            DisplayUtil.px2sp(BaseActivity.this,getResources().
                            getDimension(com.branoro.ai.toshiba.R.dimen.x30)),
                            DisplayUtil.px2sp(BaseActivity.this,getResources().
                            getDimension(com.branoro.ai.toshiba.R.dimen.x30)),
                            getString(com.branoro.ai.toshiba.R.string.ok_string), "",
                            DisplayUtil.px2sp(BaseActivity.this,getResources().getDimension(com.branoro.ai.toshiba.R.dimen.x30)), 0,
                            (dialog14, which) -> EventBus.getDefault().post(new EventCenter<Integer>(109)),
                            null);
                }else if(intent.getAction().equals("PRO2BASE_MSG_PUSH")){
                    // The extra must hold a serialized PushMessage.
                    PushMessage pushMessage = (PushMessage) intent.getExtras().getSerializable("pushMessage");
                    String tips = "";
                    if(pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("tips")) {
                        // Concatenating onto "" turns a null map value into the text "null" rather
                        // than throwing.
                        tips = tips + pushMessage.getContentData().get("tips");
                    }
                    String errorCode = (String) pushMessage.getContentData().get("errorCode");
                    DOFLogUtils.i("firebase_info", "winner push BaseActivity errorCode: "+errorCode);
                    // For this error code the tips text is replaced by pushTips. For example, tips
                    // "A" with pushTips "B" ends up as "B", and with no pushTips key it ends up as
                    // "".
                    if (errorCode.equals("ac.electricity.amount.over")){
                        tips = "";
                        if (pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("pushTips")) {
                            tips = tips + pushMessage.getContentData().get("pushTips");
                        }
                    }
                    /*appliance name*/
                    String applianceName = "";
                    if(pushMessage.getContentData() != null && pushMessage.getContentData().containsKey("applianceName")) {
                        applianceName = applianceName + pushMessage.getContentData().get("applianceName");
                    }
                    // The alert is shown only while the app is not in the background and a user is
                    // logged in.
                    if (! MainApplication.Companion.getInstance().isBackgroundProcess() && UserInfoManager.getInstance().isLogined()) {
                        Activity currentActivity = AppUtils.getCurrentActivity();
                        // This screen shows the alert only when AppUtils reports no current
                        // activity, or one that is finishing.
                        if (currentActivity == null || currentActivity.isFinishing()) {
                            String pushContent = pushMessage.getPushContent();
                            // The raw push content is converted by DeviceTypeUtil, and the result
                            // becomes the msg that onShowAlert splits on semicolons.
                            String content = DeviceTypeUtil.getPushMessage(pushContent);
                            onShowAlert(BaseActivity.this, content, tips, applianceName);
                        }
                    }
                }else if(intent.getAction().equals("DevicesShared")){
                    Activity currentActivity = AppUtils.getCurrentActivity();
                    // Uses the same current-activity condition as the push branch before showing
                    // the invitation dialog.
                    if (currentActivity == null || currentActivity.isFinishing()) {
                        PushMessage pushMessage = (PushMessage) intent.getExtras().getSerializable("pushMessage");
                        onDevicesShared(BaseActivity.this, pushMessage);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }};

    /**
     * Builds a new component on each call, combining the application component with this screen's
     * module.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .applicationComponent(MainApplication.Companion.getInstance().getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    /**
     * 弹窗显示推送的消息
     */
    private void onShowAlert(Context context, String msg,String tips,String title) {
        // Uses the device plugin whose app type is 0xNotify; the last match in the list wins.
        // Without one, no alert is shown at all.
        PluginInfo pluginInfo = null;
        List<PluginInfo> devicesPlugin = PluginInfoManager.getInstance().getDevicesPlugin();
        for(PluginInfo pluginInfo1: devicesPlugin){
            if ((pluginInfo1.getAppType()).equals("0xNotify")){
                pluginInfo = pluginInfo1;
            }
        }
        if (pluginInfo == null) {
            return;
        }
        // Wraps the message in a bundle with pushType 1 so that PushMessage.parseRemoteMessage can
        // rebuild a push from it.
        Bundle bundle = new Bundle();
        bundle.putInt("pushType",1);
        bundle.putString("message", msg);
        PushMessage pushMessageIntent = PushMessage.parseRemoteMessage(1, bundle);
        // A missing applianceId becomes the text "null", and the lookup below then uses that text.
        String string = "" + pushMessageIntent.getContentData().get("applianceId");
        String deviceType1 = "";
        String pushApplianceId = "" + string;
        DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(pushApplianceId);
        boolean isexist;
        // The stored key_plugin_type value "0", which is also the default, checks the real plugin
        // store. Any other value checks the virtual plugin manager.
        if("0".equals(ResourcesSpUtil.Companion.getInstance().getString("key_plugin_type", "0"))) {
            isexist = pushMessageIntent != null && PluginInfoManager.getInstance().checkPluginExist(pluginInfo);
        }else{
            isexist = pushMessageIntent != null && VirtualPluginManager.getInstance().checkPluginExist(pluginInfo);
        }

        DOFLogUtils.i("firebase_info", "检查插件根路径是否存在 isExist: "+isexist);
        if(isexist){
            // Only the pro2base/msg/push type leads to a dialog. Any other type shows nothing.
            switch (pushMessageIntent.getPushType()){
                case "pro2base/msg/push":
                    if(UserInfoManager.getInstance().isLogined()){
                        // The third semicolon-separated field holds the JSON payload. For
                        // "a;b;{...}" that is "{...}". With fewer than three fields this throws,
                        // and the receiver's catch absorbs it.
                        String pushData = msg.split(";")[2];
                        if(pushData.startsWith("{")) {
                            // fastjson parses the payload into a map. String.valueOf turns missing
                            // keys into "null", so the comparisons below never see null.
                            Map<String, Object> pushMap = (Map<String, Object>) JSON.parse(pushData);
                            String applianceType = String.valueOf(pushMap.get("applianceType"));
                            String applianceId = String.valueOf(pushMap.get("applianceId"));
                            String pushTips = String.valueOf(pushMap.get("pushTips"));
                            // A cached JSON list of DB/DA devices. An empty string skips the whole
                            // check and leaves isFlag false.
                            String new_db_device_info = ResourcesSpUtil.Companion.getInstance().getString("new_db_device_info");
                            boolean isFlag = false;
                            if (!new_db_device_info.equals("")) {
                                List<DeviceInfo> list = new Gson().fromJson(new_db_device_info, new TypeToken<List<DeviceInfo>>() {
                                }.getType());
                                // Only appliance types containing DB or DA are compared against
                                // this list.
                                if ((applianceType.contains("DB")||
                                        applianceType.contains("DA"))&&list.size() > 0) {
                                    // The model name of a matching appliance goes into
                                    // deviceType1. The loop stops early once that appliance's
                                    // pushTips equals one of the two fixed tip texts.
                                    for (int i=0; i<list.size(); i++) {
                                        if (applianceId.equals(list.get(i).getApplianceId())){
                                            deviceType1 = list.get(i).getModelName();
                                        }
                                        if (applianceId.equals(list.get(i).getApplianceId())){
                                            if(pushTips.equals("洗剤の残量が少なくなっています")||pushTips.equals("柔軟剤の残量が少なくなっています")){
                                                isFlag = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // An effectively-final copy so the dialog lambda below can read it.
                            String deviceType2 = deviceType1;
                            if(isFlag){
                                // isFlag selects the wash dialog instead of the default alert.
                                PushWashDialog pushWashDialog = new PushWashDialog(context, pushMessageIntent);
                                pushWashDialog.show();
                                pushWashDialog.setDialogCallback(new PushWashDialog.DialogCallback() {
                                    @Override
                                    public void onClickListener(String methodId) {
                                        // methodId "1" posts event 116 and opens the web-view
                                        // entry screen with this device and a laundry entry script
                                        // path that depends on its device type.
                                        if(methodId.equals("1")){
                                            EventBus.getDefault().post(new EventCenter<Integer>(116));
                                            Intent intent = new Intent(context, WXEntryActivity.class);
                                            intent.putExtra("ui_data", deviceInfo);
                                            intent.putExtra("notify_path", "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba//T"+deviceInfo.getDeviceType()+"/menuViews/laundry_entry.js");
                                            // The new-task flag allows starting the screen from
                                            // any context.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // The default alert uses the appliance name as its title and the
                                // tips as its body. Its OK handler decides between just marking
                                // the push read and opening the notification page.
                                DefaultDialogUtil.INSTANCE.showDefaultDialog(context,
                                    title, tips,
                                    DisplayUtil.px2sp(context, context.getResources().getDimension(com.branoro.ai.toshiba.R.dimen.x30)),
                                    DisplayUtil.px2sp(context, context.getResources().getDimension(com.branoro.ai.toshiba.R.dimen.x30)),
                                    getString(com.branoro.ai.toshiba.R.string.ok_string), "",
                                    DisplayUtil.px2sp(context, context.getResources().getDimension(com.branoro.ai.toshiba.R.dimen.x30)), 0,
                                    (dialog15, which) -> {
                                        EventBus.getDefault().post(new EventCenter<Integer>(116));
                                        Intent intent = new Intent(context, WXEntryActivity.class);
                                        intent.putExtra("ui_data", deviceInfo);
                                        intent.putExtra("IS_NOTIFY", true);
                                        try {
                                            Map<String, Object> pushMap1 = (Map<String, Object>) JSON.parse(pushData);
                                            String pushId = String.valueOf(pushMap1.get("pushId"));
                                            String errorCode1 = String.valueOf(pushMap1.get("errorCode"));
                                            // If Util.isDismissJump accepts this type, error code
                                            // and model, the push is marked read and the dialog
                                            // closes without navigating.
                                            if(Util.isDismissJump(applianceType, errorCode1, deviceType2)){
                                                Util.pushRead(applianceId, pushId);
                                                dialog15.dismiss();
                                                return;
                                            }
                                            // CA devices are looked up in a second cached list. A
                                            // matching appliance whose model passes Util.isSave
                                            // for this error code is also only marked read.
                                            String new_ca_device_info = ResourcesSpUtil.Companion.getInstance().getString("new_ca_device_info");
                                            if (!new_ca_device_info.equals("")) {
                                                List<DeviceInfo> list = new Gson().fromJson(new_ca_device_info, new TypeToken<List<DeviceInfo>>() {
                                                }.getType());
                                                if (applianceType.contains("CA") && list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        if (applianceId.equals(list.get(i).getApplianceId()) && Util.isSave(errorCode1, list.get(i).getModelName())) {
                                                            Util.pushRead(applianceId, pushId);
                                                            dialog15.dismiss();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            // The page receives the original message plus the push
                                            // id, URL-encoded. With pushId "42", ";42" is appended
                                            // before encoding.
                                            intent.putExtra("notify_path",
                                                    "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=" + URLEncoder.encode(msg + ";" + pushId, "UTF-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        // If the encoding step throws, the screen still starts,
                                        // just without notify_path.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    },
                                    null);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both a null context and a null push do nothing. The appliance id and user id are read from
     * the push content data.
     */
    public void onDevicesShared(Context context, PushMessage pushMessage){
        if(context != null && pushMessage != null) {
            String applianceId = "" + pushMessage.getContentData().get("applianceId");
            String mobile = "" + pushMessage.getContentData().get("userId");
            PushShareDialog pushShareDialog = new PushShareDialog(context, pushMessage);
            pushShareDialog.show();
            pushShareDialog.setDialogCallback(new PushShareDialog.DialogCallback() {
                @Override
                public void onClickListener(String methodId) {
                    // methodId "1" calls the invitation API with false and records the push as
                    // rejected. Any other id calls it with true, records it as accepted and posts
                    // event 108. The network call runs on the io scheduler and the result arrives
                    // on the main thread.
                    if(methodId.equals("1")){
                            DeviceModelManager.getInstance().confirmDeviceInvitation(applianceId, mobile, false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                                        @Override
                                        public void onNext(EmptyResponseBean emptyResponseBean) {

                                            onDevicesSharedResponse(false, pushMessage);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Errors only go to BaseSubscriber's handling, and the
                                            // stored push is left unchanged.
                                            super.onError(e);
                                        }
                                    });

                    }else{
                            DeviceModelManager.getInstance().confirmDeviceInvitation(applianceId, mobile, true)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                                        @Override
                                        public void onNext(EmptyResponseBean emptyResponseBean) {
                                            onDevicesSharedResponse(true, pushMessage);
                                            EventBus.getDefault().post(new EventCenter<Integer>(108));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }
                                    });
                    }
                }
            });
        }
    }

    /**
     * Finds the stored push by its id on the io scheduler, sets accept or reject plus read, and
     * writes it back. A null entity is passed through without an update.
     */
    public void onDevicesSharedResponse(boolean isAccept, PushMessage pushMessage){
        Observable.just(pushMessage).
                flatMap(new Func1<PushMessage, Observable<PushEntity>>(){

                    @Override
                    public Observable<PushEntity> call(PushMessage pushMessage) {
                        return PushAccess.queryByPushId(pushMessage.getPushId());
                    }})
                .map(new Func1<PushEntity, PushEntity>(){
                    @Override
                    public PushEntity call(PushEntity pushEntity) {
                        if(null != pushEntity) {
                            pushEntity.setStatus(isAccept ? PushMessage.ACCEPT : PushMessage.REJECT);
                            pushEntity.setIsRead(PushMessage.READ);
                            PushAccess.update(pushEntity);
                        }
                        return pushEntity;
                    }})
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * If every permission is already held, the callback runs at once and nothing is stored.
     * Otherwise the callback and permissions are kept under requestCode, and EasyPermissions asks
     * the user with the rationale resource.
     */
    public void performCodeWithPermission(int rationaleRes, int requestCode, String[] perms,
                                          PermissionCallback callback){
        if(EasyPermissions.hasPermissions(this, perms)){
            callback.hasPermission(Arrays.asList(perms));
        }else{
            if(mPermissionCallbacks == null){
                mPermissionCallbacks = new HashMap<Integer, PermissionCallback>();
            }
            mPermissionCallbacks.put(requestCode, callback);
            if(mPermissions == null){
                mPermissions = new HashMap<Integer, String[]>();
            }
            mPermissions.put(requestCode, perms);
            EasyPermissions.requestPermissions(this, rationaleRes, requestCode, perms);
        }
    }


    /**
     * EasyPermissions reads the result and calls back into onPermissionsGranted,
     * onPermissionsDenied or onDialog on this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing happens unless both maps hold this request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(mPermissionCallbacks == null){
            return;
        }
        if(mPermissionCallbacks.containsKey(requestCode)){
            if(mPermissions == null){
                return;
            }
            if(mPermissions.containsKey(requestCode)){
                // hasPermission fires only when the number granted equals the number requested.
                // For example, if two are asked and one is granted, nothing is reported here, and
                // the denial callback reports the other.
                if(mPermissions.get(requestCode).length == perms.size()) {
                    mPermissionCallbacks.get(requestCode).hasPermission(Arrays.asList(mPermissions.get(requestCode)));
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(mPermissionCallbacks == null){
            return;
        }
        if(mPermissionCallbacks.containsKey(requestCode)){
            if(mPermissions == null){
                return;
            }
            if(mPermissions.containsKey(requestCode)){
                // Collects the requested permissions that are not in the denied list. For example,
                // asking for CAMERA and RECORD_AUDIO with only RECORD_AUDIO denied gives [CAMERA].
                List<String> permissionPermanentlyDenieds = new ArrayList<String>();
                for(String permission: mPermissions.get(requestCode)){
                    if(! perms.contains(permission)){
                        permissionPermanentlyDenieds.add(permission);
                    }
                }
                // The flag is true when EasyPermissions reports any denied permission as
                // permanently denied.
                if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
                    mPermissionCallbacks.get(requestCode).noPermission(perms, permissionPermanentlyDenieds, true);
                }else {
                    mPermissionCallbacks.get(requestCode).noPermission(perms, permissionPermanentlyDenieds, false);
                }
            }
        }

    }

    /**
     * Hands the rationale dialog to the stored callback, which must call dialogCallback to
     * continue. Unknown request codes are ignored.
     */
    @Override
    public void onDialog(int requestCode, int rationaleId, EasyPermissions.DialogCallback dialogCallback) {
        if(mPermissionCallbacks == null){
            return;
        }
        if(mPermissionCallbacks.containsKey(requestCode)){
            mPermissionCallbacks.get(requestCode).showDialog(rationaleId, dialogCallback);
        }

    }

    /**
     * Fragment classes cannot be started directly, so they are wrapped in ManagerFragmentActivity
     * with the class name in the fragmentName extra. Every other class uses the parent's intent.
     */
    @Override
    protected Intent getGoIntent(Class<?> cls) {
        if(BaseFragment.class.isAssignableFrom(cls)){
            Intent intent = new Intent(this, ManagerFragmentActivity.class);
            intent.putExtra("fragmentName", cls.getName());
            return intent;
        }else{
            return super.getGoIntent(cls);
        }
    }

    /**
     * The loading-dialog helpers all go through the shared ProgressDialog instance, so
     * dismissLoadingDialog closes whichever one is open.
     */
    public void showLoadingDialog() {
        ProgressDialog.INSTANCE.showDefLoadingDialog(this);
    }

    public void showLoadingDialog(String message) {
        ProgressDialog.INSTANCE.showLoadingDialog(this,message);
    }

    public void showLoadingDialog(String message, boolean cancelAble) {
        ProgressDialog.INSTANCE.showLoadingDialog(this,message,cancelAble);
    }

    public void showLoadingDialog(boolean cancelAble) {
        ProgressDialog.INSTANCE.showLoadingDialog(this,cancelAble);
    }

    public void dismissLoadingDialog() {
        ProgressDialog.INSTANCE.dismissDialog();
    }
}
