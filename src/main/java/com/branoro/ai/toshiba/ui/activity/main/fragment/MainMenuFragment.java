/*
 * Builds the main menu screen: a toolbar whose setting icon opens the support screen, two badge
 * icons for notifications and updates, and menu rows that mostly log an analytics event and then
 * open another screen. The badge states come in through getInstance and live in static fields, so
 * every instance shows whatever the latest getInstance call passed. The presenter, filled in by
 * initInjector, is asked to check the notification plugin when views are set up and again each
 * time the fragment is shown; the info row later reads that plugin back. The demo row logs the
 * user out before it switches to the demo screen.
 */
package com.branoro.ai.toshiba.ui.activity.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.data.manager.UserModelManager;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainMenuBinding;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;
import com.branoro.ai.toshiba.ui.fragment.devicetype.DeviceTypePresenter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMenuFragment extends BaseFragment<DeviceTypePresenter, ActivityFramentMainMenuBinding>
        implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances: getInstance sets it, and initOnListener reads it
     * once to pick the notification image.
     */
    private static boolean isNotification;//是否带红点
    /**
     * Static like isNotification; initOnListener reads it once to pick the update-row image.
     */
    private static boolean isUpgrade;//是否带红点

    /**
     * Stores both flags in the static fields rather than in fragment arguments. For example,
     * getInstance(true, false) makes the next view setup draw the notification badge and the plain
     * update icon.
     */
    public static MainMenuFragment getInstance(boolean isNot, boolean isUpg) {
        DOFLogUtils.i("myFragment init notification is: "+isNot);
        MainMenuFragment fragment = new MainMenuFragment();
        isNotification = isNot;
        isUpgrade = isUpg;
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_frament_main_menu;
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().toolbar.tvTitle.setText("メニュー");
        getBinding().toolbar.icSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(SupportActivity.class);
            }
        });
        // Starts the presenter's notification-plugin check, so that a later tap on the info row
        // can get the plugin through getNotifyPlugin.
        mPresenter.checkNotifyPlugin();
        initOnListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. Show and hide keep the views, so
        // initViewsAndEvents does not run again and the plugin check is repeated here instead.
        if (!hidden) {
            mPresenter.checkNotifyPlugin();
        }
    }

    /**
     * Uses Glide to switch the notification image between its badge and plain versions. The
     * argument shadows the static field and is not stored, so a later view setup still uses the
     * value from getInstance.
     */
    public void updateIcon(boolean isNotification) {
        if (isNotification) {
            Glide.with(getActivity()).load(R.mipmap.icon_menu_notification_badge).into(getBinding().editDevice.imgNotify);
        } else {
            Glide.with(getActivity()).load(R.mipmap.icon_menu_notification).into(getBinding().editDevice.imgNotify);
        }
    }

    /**
     * Works like updateIcon for the update row, loading menu_icon_update_badge when isUpgrade is
     * true and menu_icon_update otherwise.
     */
    public void upgradeIcon(boolean isUpgrade) {
        if (isUpgrade) {
            Glide.with(getActivity()).load(R.mipmap.menu_icon_update_badge).into(getBinding().editDevice.imgUpgradeIcon);
        } else {
            Glide.with(getActivity()).load(R.mipmap.menu_icon_update).into(getBinding().editDevice.imgUpgradeIcon);
        }
    }

    /**
     * Draws both badges from the static flags, then sends the eight menu rows to this fragment's
     * onClick, which dispatches by view id.
     */
    private void initOnListener() {
        updateIcon(isNotification);
        upgradeIcon(isUpgrade);
        getBinding().editDevice.menuAccount.setOnClickListener(this);
        getBinding().editDevice.menuSettingeditor.setOnClickListener(this);
        getBinding().editDevice.menuAtotalof.setOnClickListener(this);
        getBinding().editDevice.menuRelink.setOnClickListener(this);
        getBinding().editDevice.menuSetting.setOnClickListener(this);
        getBinding().editDevice.menuInfo.setOnClickListener(this);
        getBinding().editDevice.llMenuDemoApp.setOnClickListener(this);
        getBinding().editDevice.llMenuUpgrade.setOnClickListener(this);
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills mPresenter through the fragment component after the base class setup; every
        // mPresenter call in this class relies on it.
        getFragmentComponent().inject(this);
    }

    @Override
    public void onClick(View view) {
        // A view id that is not listed here does nothing.
        switch (view.getId()) {
            case R.id.ll_menu_demo_app:// デモモード
                onDemoClick(getContext());
                break;
            case R.id.ll_menu_upgrade:// 家電アップデート
                DataReportUtils.getInstance().logEventPFControl("PF-OTA_Use", "Open \"家電アップデート\"");
                readyGo(UpgradeActivity.class);
                break;
            // The braces give this case its own scope, so the next case can declare its own local
            // named bundle.
            case R.id.menu_account: {//アカウント管理
                Bundle bundle = new Bundle();
                bundle.putString("className", "Account_Management_Top_Page");
                DataReportUtils.getInstance().logEvent("select_content", bundle);
                readyGo(AccountManagerActivity.class);
            }
            break;
            case R.id.menu_settingeditor: {//家電管理
                Bundle bundle = new Bundle();
                bundle.putString("className", "Appliance_Management_Top_Page");
                DataReportUtils.getInstance().logEvent("select_content", bundle);

                // The first bundle only goes to the event log; this second one carries
                // MyDeviceActivity.FLAG set to MY_DEVICE as the launch extras.
                Bundle bundle2 = new Bundle();
                bundle2.putInt(MyDeviceActivity.FLAG, MyDeviceActivity.MY_DEVICE);
                readyGo(MyDeviceActivity.class, bundle2);

            }
            break;
            case R.id.menu_atotalof://家電共有
                DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "メニューから家電共有を開く");
                readyGo(HomeApplianceInitActivity.class);
                break;
            case R.id.menu_relink:
                DataReportUtils.getInstance().logEventPFControl("PF-DR_DeviceReConnectionOpen", "登録家電の再接続");
                readyGo(RelinkDeviceListActivity.class);
                break;
            case R.id.menu_setting:
                readyGo(SettingsActivity.class);
                break;
            case R.id.menu_info: {
                // Opens the notification plugin only when the presenter returns a plugin and that
                // plugin's version code equals the string saved under the notify key. If the
                // presenter returns null or the two versions differ, the user gets the
                // plugin_is_not_exist toast instead.
                PluginInfo notifyPlugin = mPresenter.getNotifyPlugin();
                String nowVersion = ResourcesSpUtil.getInstance().getString("notify", "");
                if (notifyPlugin != null && nowVersion.equals(notifyPlugin.getVersionCode())) {
                    // The three extras pass the plugin and set both notify flags to true for
                    // WXEntryActivity.
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    intent.putExtra("notify_data", notifyPlugin);
                    intent.putExtra("IS_NOTIFY", true);
                    intent.putExtra("IS_NOTIFY_PERMISSION", true);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(R.string.plugin_is_not_exist);
                }
            }
            break;
        }
    }

    /**
     * Asks for confirmation before demo mode. The dialog has an empty title and the
     * demo_logout_tips message, and its message and both buttons are sized from the x30 dimension,
     * converted from pixels to sp. Only the confirm button has a listener; cancel passes null.
     */
    public void onDemoClick(Context context) {
        DefaultDialogUtil.INSTANCE.showDefaultDialog(
                context,
                "",
                getString(R.string.demo_logout_tips), 0f,
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                getString(R.string.logout_setting),
                getString(R.string.cancel),
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                (dialogInterface, i) -> {
                    // The loader appears before the logout call and is dismissed on both success
                    // and error. Logout runs on an io thread but is observed on the main thread,
                    // so the UI calls in onNext and onError run on the main thread.
                    showLoadingDialog();
                    UserModelManager.getInstance().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                                @Override
                                public void onNext(EmptyResponseBean bean) {
                                    DataReportUtils.getInstance().logEventPFControl("PF-DEMO_Use", "Open \"デモモード\"");
                                    dismissLoadingDialog();
                                    // Calls clearToTop on the app manager first; readyGoThenKill
                                    // then starts the demo screen and finishes the host activity.
                                    BaseAppManager.getInstance().clearToTop();
                                    readyGoThenKill(DemoMainActivity.class);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissLoadingDialog();
                                    // After the loader is hidden, BaseSubscriber handles the error
                                    // and the user stays on this screen.
                                    super.onError(e);
                                }
                            });
                },
                null
        );
    }

    /**
     * Starts the target with the base class's intent, then finishes the hosting activity.
     * getActivity() is non-null only while the fragment is attached.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        startActivity(getGoIntent(clazz));
        getActivity().finish();
    }
}
