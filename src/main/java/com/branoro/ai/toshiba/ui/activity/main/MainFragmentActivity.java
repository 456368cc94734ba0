/*
 * Hosts a three-tab home screen with device list, service and menu tabs. It swaps lazily created
 * fragments inside one container with hide and show transactions, and keeps the footer icons and
 * menu badge in step. On start it hands push extras on, asks the presenter for user and push info,
 * and installs a global network-error handler that routes login failures. The presenter callbacks
 * refreshPushInfo and then refreshSysPushInfo decide the unread badge through the shared
 * isNotification and isEnd flags, while isUpgradeInfo arrives by event. onResume also counts
 * visits toward the in-app review prompt and acts on a stored back_home instruction that selects a
 * tab.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.PushNotifyInfo;
import com.branoro.ai.toshiba.bean.PushSysNotifyInfo;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainBinding;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.push.PushDataHandle;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.dialog.ShareDialog;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainMenuFragment;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.network.callback.OnNetworkOnErrorCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import java.util.List;

public class MainFragmentActivity extends BaseActivity<MainPresenter, ActivityFramentMainBinding> implements MainContract.View, View.OnClickListener {

    /**
     * Set from getSupportFragmentManager in whichever of onCreate and initViewsAndEvents runs
     * first, since both check for null; every tab switch begins its transaction here.
     */
    private FragmentManager fManager;
    //记录当前选择Tab
    private int currentTabType;
    /**
     * Each tab fragment is created on its first selection and then kept, so later switches only
     * hide and show it.
     */
    private MainServiceFragment mMainServiceFragment;
    private DeviceListFragment mDeviceListFragment;
    private MainMenuFragment mMainMenuFragment;
    /**
     * Launch extras from the base class, read for push handling at start, for the share dialog
     * payload, and for the isLogout check in onResume.
     */
    private Bundle extras;
    /**
     * True when an unread push or system message was found or a message extra opened the screen;
     * together with isUpgradeInfo it picks the badged menu icon.
     */
    boolean isNotification = false;
    /**
     * Set once refreshPushInfo or refreshSysPushInfo finds an unread item; refreshPushInfo clears
     * it at the start of each round, and the error callbacks reset the badge only while it is
     * false.
     */
    boolean isEnd = false;
    /**
     * Last value carried by event 122; handed to MainMenuFragment when it is created and later
     * through upgradeIcon.
     */
    boolean isUpgradeInfo = false;
    private boolean isComeWeexState; //是否显示google评论的弹窗
    /**
     * Used only to post the notification permission request, so the request runs on a later pass
     * of the handler's message loop rather than inside onCreate.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DOFLogUtils.i("winner 白屏验证  onCreate");
        saveInstanceExecute(savedInstanceState);
        //重启应用初始化google评论的信息
        ResourcesSpUtil.getInstance().save("come_weex_state" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), false);
        // Keys carry the stored login_acount value as a suffix, so each account keeps its own
        // review state; this reads back the value reset just above.
        isComeWeexState = ResourcesSpUtil.getInstance().getBoolean("come_weex_state" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), false);
        if (fManager == null) {
            fManager = getSupportFragmentManager();
        }
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                requestNotificationPermission(MainFragmentActivity.this);
            }
        });
    }


    /**
     * Acts only on recreation: a saved bundle whose TabError flag is true sends the user through
     * LoginHelper's auto-login. Because onSaveInstanceState always writes true, any restore from
     * saved state takes this path, while a fresh launch passes null.
     */
    private void saveInstanceExecute(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            boolean tabError = savedInstanceState.getBoolean("TabError", false);
            DOFLogUtils.w("winner 白屏验证  saveInstance： " + tabError);
            if (tabError) {
                LoginHelper.getInstance().jumpToAutoLogin();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        DOFLogUtils.i("winner 白屏验证  onSaveInstanceState");
        outState.putBoolean("TabError", true);
    }

    /**
     * On API 33 and above, asks for POST_NOTIFICATIONS only while it is denied and the system does
     * not advise showing a rationale, using request code 100; below API 33 nothing is requested.
     */
    private void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected void initViewsAndEvents() {
        DOFLogUtils.i("winner 白屏验证  initViewsAndEvents");
        if (fManager == null) {
            fManager = getSupportFragmentManager();
        }
        // Starts on the device tab; this must come before loadContent, whose setSelectedShow call
        // reads the value.
        currentTabType = 0;

        DOFLogUtils.w("main_info", "screenwidth="+DisplayUtil.getScreenWidth(this)+",screenHeight="+ DisplayUtil.getScreenHeight(this));

        initOnListener();
        loadContent();
        mPresenter.getUserInfo();

        // Push extras go to PushDataHandle first; a non-empty message extra also turns the badge
        // on and opens the detail page through the presenter.
        if (extras != null) {
            PushDataHandle.getInstance().handle(extras);
            if (!TextUtils.isEmpty(extras.getString("message"))) {
                isNotification = true;
                setSelectedShow();
                mPresenter.gotoDetailPage(mContext, extras);

            }
        }
       // Starts the unread check; the result comes back in refreshPushInfo or
       // refreshPushInfoError, and either may go on to the system message load.
       mPresenter.onLoadPushInfo();

        //当网络请求error == 3106时，回调中处理
        OnNetworkOnErrorCallback.getInstance().setOnNetErrorCallback((code, msg) -> {
            DOFLogUtils.e("main_info", "网络请求错误 code: "+ code +", msg: "+ msg + ", isResult: "+ OnNetworkOnErrorCallback.getInstance().isResult() + ", login status: "+ SDKContext.getInstance().isLogin());

            // isResult is an in-progress flag shared through the callback singleton. When it is
            // clear, it is set and the code picks the route: 4353 clears it again, empties the
            // activity stack and opens LoginActivity; 3106 and 3004 leave it set and ask the
            // presenter to log in again; any other code leaves it set with no further action.
            if (!OnNetworkOnErrorCallback.getInstance().isResult()) {

                OnNetworkOnErrorCallback.getInstance().setResult(true);

                switch (code) {
                    case 4353:
                        //未登录
                        OnNetworkOnErrorCallback.getInstance().setResult(false);
                        BaseAppManager.getInstance().clearToTop();
                        readyGoThenKill(LoginActivity.class);
                        break;
                    case 3106: // token失效
                    case 3004:  // accessTonken 失效
                        //token失效重新登录
                        if (mPresenter == null) {
                            mPresenter = new MainPresenter();
                        }
                        mPresenter.reLogin();
                        break;
                }
            }else {
                OnNetworkOnErrorCallback.getInstance().setResult(false);
                //跳转到自动登录
                LoginHelper.getInstance().jumpToAutoLogin();
            }
        });

    }

    /**
     * All three footer buttons route to onClick, which onResume also triggers through
     * performClick.
     */
    private void initOnListener() {
        getBinding().containers.llFooterHome.setOnClickListener(this);
        getBinding().containers.llFooterService.setOnClickListener(this);
        getBinding().containers.llSettingMenu.setOnClickListener(this);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Event 116 reloads push info and 107 reloads user info; any code not listed is ignored.
        switch (eventCenter.getEventCode()) {
            case 119:
                //插件未安装,需要提示用户进行安装
                ToastUtil.showToast(R.string.plugin_is_not_exist);
                mPresenter.checkData();
                break;

            case 116:
                mPresenter.onLoadPushInfo();
                break;

            case 107:
                mPresenter.getUserInfo();
                break;
            case 122: //show upgrade dot
                // The payload must be a Boolean; true redraws the footer so the badge appears,
                // while false only updates an existing menu fragment and leaves the footer icon as
                // drawn until the next setSelectedShow.
                isUpgradeInfo = (boolean) eventCenter.getData();
                if(isUpgradeInfo){
                    setSelectedShow();
                }
                if (null != mMainMenuFragment) {
                    DOFLogUtils.i("main_info", "upgrade_info","MainMenuFragment upgrade isShow dot:"+ isUpgradeInfo);
                    mMainMenuFragment.upgradeIcon(isUpgradeInfo);
                }
                break;
        }
    }

    /**
     * Shows the device tab at start: it hides any existing tabs, then on first run creates and
     * adds DeviceListFragment and logs a select_content event, otherwise just shows it, and
     * commits.
     */
    private void loadContent() {
        FragmentTransaction transaction = fManager.beginTransaction();
        hideAllFragment(transaction);
        setSelectedShow();
        if (null == mDeviceListFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("className", "Top_Menu_Home_Page");
            DataReportUtils.getInstance().logEvent("select_content", bundle);
            mDeviceListFragment = new DeviceListFragment();
            transaction.add(R.id.ll_main_container, mDeviceListFragment);
        } else {
            transaction.show(mDeviceListFragment);
        }
        transaction.commit();
    }

    @Override
    public void refreshPushInfo(String json) {
        // Reset here so the flag reflects only this round of loads.
        isEnd = false;
        Gson mGson = new Gson();
        PushNotifyInfo notifyInfo = mGson.fromJson(json, PushNotifyInfo.class);
        List<PushNotifyInfo.ListBean> list = notifyInfo.getList();
        for (int i = 0; i < list.size(); i++) {
            String pushInfo = list.get(i).getPushInfo();
            String[] split = pushInfo.split(";");
            if (split.length > 6) {
                String isend = split[5];
                DOFLogUtils.i("main_info", "是否有未读消息通知（0：有）: " + isend);
                if (isend.equals("0")) {
                    isNotification = true;
                    setSelectedShow();
                    if (null != mMainMenuFragment) {
                        mMainMenuFragment.updateIcon(isNotification);
                    }
                    isEnd = true;
                    break;
                }
            }
        }
        if (!isEnd) {
            isNotification = false;
            mPresenter.onLoadSysPushInfo();
        }
    }

    @Override
    public void addPushShareDeviceDialog() {
        PushMessage data = PushMessage.parseRemoteMessage(1, extras);
        onDevicesShared(mContext, data);
    }

    @Override
    public void refreshPushInfoError(Throwable throwable) {
        DOFLogUtils.i("main_info",throwable == null ? "" : throwable.getMessage());
        if (!isEnd) {
            isNotification = false;
            mPresenter.onLoadSysPushInfo();
        }
    }


    @Override
    public void refreshSysPushInfo(String json) {
        Gson mGson = new Gson();
        PushSysNotifyInfo notifyInfo = mGson.fromJson(json, PushSysNotifyInfo.class);
        List<PushSysNotifyInfo.ListBean> list = notifyInfo.getList();
        for (int i = 0; i < list.size(); i++) {
            String isend = String.valueOf(list.get(i).getReadState());
            if (isend.equals("0")) {
                isNotification = true;
                setSelectedShow();
                if (null != mMainMenuFragment) {
                    mMainMenuFragment.updateIcon(isNotification);
                }
                isEnd = true;
                break;
            }
        }
        if (!isEnd) {
            isNotification = false;
            setSelectedShow();
            if (null != mMainMenuFragment) {
                mMainMenuFragment.updateIcon(isNotification);
            }
        }
    }


    @Override
    public void refreshSysPushInfoError(Throwable throwable) {
        DOFLogUtils.i("main_info",throwable == null ? "" : throwable.getMessage());
        if (!isEnd) {
            isNotification = false;
            setSelectedShow();
            if (null != mMainMenuFragment) {
                mMainMenuFragment.updateIcon(isNotification);
            }
        }
    }

    @Override
    public void isNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume because this per-account flag can change while the screen is
        // away; when it is true, one visit is counted toward the review prompt.
        isComeWeexState = ResourcesSpUtil.getInstance().getBoolean("come_weex_state" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), false);
        DOFLogUtils.i("main_info", "winner google isComeWeexState: "+isComeWeexState+"， google BUILD_ENV is pro:true");
        //google UI评分
        if (isComeWeexState) {
            // Clears the flag first so a visit is counted only once, then increments
            // come_weex_count and reads it back.
            ResourcesSpUtil.getInstance().save("come_weex_state" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), false);
            int weexCount = ResourcesSpUtil.getInstance().getInt("come_weex_count" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), 0);
            ResourcesSpUtil.getInstance().save("come_weex_count" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), weexCount + 1);
            int weexSum = ResourcesSpUtil.getInstance().getInt("come_weex_count" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), 0);
            // The threshold defaults to 5 when come_weex_count_sum is unset. With a stored count
            // of 4, the increment makes 5, which equals the threshold, so the count returns to 0
            // and the Google Play in-app review flow is requested; counts 1 to 4 only accumulate.
            int pluginUsageCount = ResourcesSpUtil.getInstance().getInt("come_weex_count_sum" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), 5);
            DOFLogUtils.i("main_info", "winner google dialog count weexSum："+ weexSum +", pluginUsageCount: "+pluginUsageCount + ", 是否弹框显示："+(weexSum == pluginUsageCount));
            if (weexSum == (pluginUsageCount)) {
                ResourcesSpUtil.getInstance().save("come_weex_count" + "_" + ResourcesSpUtil.getInstance().getString("login_acount", ""), 0);
                ReviewManager manager = ReviewManagerFactory.create(mContext);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    DOFLogUtils.i("main_info","winner google  调用状态："+ task.isSuccessful());
                    // The review sheet is launched only if the request succeeded; the result of
                    // launchReviewFlow is only logged.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> voidTask = manager.launchReviewFlow(this, reviewInfo);
                        voidTask.addOnCompleteListener(task1 -> {
                            //不管最后用户是没点击 还是点击了星级，直接走下一步流程
                            DOFLogUtils.i("main_info","google  不做任何处理  google中api弹框");
                        });
                    }
                });
            }
        }

        // back_home and back_home_type are one-shot instructions: 1, 2 and 3 select the device,
        // service and menu tab by simulating a click, and back_home is cleared at the end of every
        // resume so each switch happens once.
        String backHome = ResourcesSpUtil.getInstance().getString("back_home", "");
        String backHomeType = ResourcesSpUtil.getInstance().getString("back_home_type", "");
        if (backHome.equals("1")) {
            getBinding().containers.llFooterHome.performClick();
            //前往分享插件
            if (backHomeType.equals("1")) {
                // The type is cleared before the dialog shows, so the share dialog opens once; the
                // saved account is cleared only when the dialog callback fires.
                ResourcesSpUtil.getInstance().save("back_home_type", "");
                String stringExtra = ResourcesSpUtil.getInstance().getString("find_user_share_account");
                ShareDialog shareDialog = new ShareDialog(mContext, stringExtra);
                shareDialog.show();
                shareDialog.setDialogCallback(new ShareDialog.DialogCallback() {
                    @Override
                    public void onClickListener() {
                        ResourcesSpUtil.getInstance().save("find_user_share_account", "");
                    }
                });
            }
        } else if (backHome.equals("2")) {
            getBinding().containers.llFooterService.performClick();
        } else if (backHome.equals("3")) {
            getBinding().containers.llSettingMenu.performClick();
        }
        ResourcesSpUtil.getInstance().save("back_home", "");

        // Fetches push data off the main thread, passing the current badge flag, and skips the
        // fetch when there are no extras or they carry isLogout true.
        new Thread() {
            @Override
            public void run() {
                if (extras != null && !extras.getBoolean("isLogout", false)) {
                    mPresenter.getPushData(isNotification);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the downState collection held by CacheUtil when this screen is destroyed.
        CacheUtil.getInstance().downState.clear();
    }
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = fManager.beginTransaction();
        hideAllFragment(transaction);
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            //设备
            case R.id.ll_footer_home:
                currentTabType = 0;
                setSelectedShow();
                if (null == mDeviceListFragment) {
                    mDeviceListFragment = new DeviceListFragment();
                    transaction.add(R.id.ll_main_container, mDeviceListFragment);
                } else {
                    transaction.show(mDeviceListFragment);
                }
                bundle.putString("className", "Top_Menu_Home_Page");
                DataReportUtils.getInstance().logEvent("select_content", bundle);

                break;

            //服务商
            case R.id.ll_footer_service:
                currentTabType = 1;
                setSelectedShow();
                if (null == mMainServiceFragment) {
                    mMainServiceFragment = new MainServiceFragment();
                    transaction.add(R.id.ll_main_container, mMainServiceFragment);
                } else {
                    transaction.show(mMainServiceFragment);
                }
                bundle.putString("className", "Top_Manu_Service_Page");
                DataReportUtils.getInstance().logEvent("select_content", bundle);
                DataReportUtils.getInstance().logEventPFScreenView("PF-SERVICE_Use", "Open \"サービス一覧\" page");

                break;

            //设置
            case R.id.ll_setting_menu:
                currentTabType = 2;
                setSelectedShow();
                if (null == mMainMenuFragment) {
                    // The menu fragment receives the badge flags only when created; after that
                    // they reach it through updateIcon and upgradeIcon.
                    mMainMenuFragment = MainMenuFragment.getInstance(isNotification, isUpgradeInfo);
                    transaction.add(R.id.ll_main_container, mMainMenuFragment);
                } else {
                    transaction.show(mMainMenuFragment);
                }
                bundle.putString("className", "Top_Manu_Setting_Page");
                DataReportUtils.getInstance().logEvent("select_content", bundle);
                break;
        }
        transaction.commit();
    }

    /**
     * Draws the home and service footer icons for currentTabType, then the menu icon through
     * showMenuNotification; in case 2 both are unselected because the menu icon shows the
     * selection.
     */
    private void setSelectedShow() {
        switch (currentTabType) {
            case 0: //设备
                getBinding().containers.ivFooterHome.setImageResource(R.mipmap.icon_footer_home_selected);
                getBinding().containers.ivFooterService.setImageResource(R.mipmap.icon_footer_service_unselected);
                break;

            case 1: //服务商
                getBinding().containers.ivFooterHome.setImageResource(R.mipmap.icon_footer_home_unselected);
                getBinding().containers.ivFooterService.setImageResource(R.mipmap.icon_footer_service_selected);
                break;

            case 2: //设置
                getBinding().containers.ivFooterHome.setImageResource(R.mipmap.icon_footer_home_unselected);
                getBinding().containers.ivFooterService.setImageResource(R.mipmap.icon_footer_service_unselected);
                break;
        }
        showMenuNotification(currentTabType);
    }

    /**
     * Picks the menu icon from four images: the selected image when id is 2 and the unselected one
     * for 0 or 1, each with a badge when isNotification or isUpgradeInfo is true. Any other id
     * leaves the icon unchanged.
     */
    private void showMenuNotification(int id) {
        switch (id) {
            case 0:
            case 1:
                if (isNotification || isUpgradeInfo) {
                    getBinding().containers.ivSettingMenu.setImageResource(R.mipmap.icon_footer_menu_unselected_badge);
                } else {
                    getBinding().containers.ivSettingMenu.setImageResource(R.mipmap.icon_footer_menu_unselected);
                }
                break;

            case 2:
                if (isNotification || isUpgradeInfo) {
                    getBinding().containers.ivSettingMenu.setImageResource(R.mipmap.icon_footer_menu_selected_badge);
                } else {
                    getBinding().containers.ivSettingMenu.setImageResource(R.mipmap.icon_footer_menu_selected);
                }
                break;
        }
    }

    /**
     * Hides only fragments already created, so it works before any tab exists.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (null != mDeviceListFragment) {
            transaction.hide(mDeviceListFragment);
        }
        if (null != mMainServiceFragment) {
            transaction.hide(mMainServiceFragment);
        }
        if (null != mMainMenuFragment) {
            transaction.hide(mMainMenuFragment);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_frament_main;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    private static class InternalHandler extends Handler {
    }
}
