/*
 * Declares the Dagger graph for activities: it combines ActivityModule's bindings with the two
 * provision methods of ApplicationComponent, the only parent objects it can draw on, and Dagger
 * generates an implementation whose builder must be given an ApplicationComponent before build.
 * Each inject overload fills the @Inject members of one activity type from that combined graph.
 * Because this component carries ActivityScope, which differs from the parent's Singleton as
 * Dagger requires, ActivityModule bindings marked ActivityScope are created once per component
 * instance, while parent objects always come through the parent's getters.
 */
package com.branoro.ai.toshiba.injector.component;

import android.app.Activity;
import android.content.Context;

import com.branoro.ai.toshiba.injector.ActivityScope;
import com.branoro.ai.toshiba.injector.module.ActivityModule;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity;
import com.branoro.ai.toshiba.ui.activity.about.AboutActivity;
import com.branoro.ai.toshiba.ui.activity.about.AboutTipsActivity;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity;
import com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep4Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep5Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep6Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeGuideActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeLoadingActivity;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomeActivity;

import dagger.Component;

/**
 * DESCRIPTION: 注入Activity.
 */
@ActivityScope
@Component(dependencies = {ApplicationComponent.class}, modules = {ActivityModule.class})
public interface ActivityComponent
{
    // Resolved from ApplicationComponent.getContext; if ActivityModule also bound an unqualified
    // Context, Dagger would report a duplicate binding and fail at compile time.
    Context getContext();

    // ApplicationComponent exposes no Activity, and Activity has no @Inject constructor, so this
    // binding has to come from ActivityModule; declaring it here makes it callable directly on the
    // component.
    Activity getActivity();

    // Members injection follows the declared parameter type: a subclass passed to a listed
    // supertype gets only the fields that supertype declares or inherits, so each concrete
    // activity needs its own overload.
    void inject(ScanQrCodeActivity activity);

    void inject(AboutActivity activity);

    void inject(AboutTipsActivity activity);

    void inject(ClearDataActivity activity);

    // Unless a field is Lazy or Provider, its object is created during this call, on the caller's
    // thread, including any ActivityModule provider methods it needs.
    void inject(LogoffActivity activity);

    void inject(AccountManagerActivity activity);

    void inject(UserInfoActivity activity);

    // An activity class with no overload here, and no listed supertype, cannot be passed to inject
    // at all; the call fails to compile.
    void inject(ActiveDeviceActivity activity);

    void inject(ApConfigureDeviceActivity activity);

    void inject(SearchDeviceActivity activity);

    void inject(ConfigWpsGuideActivity activity);

    void inject(SimpleLinksActivity activity);

    void inject(HomeApplianceActivity activity);

    void inject(HomeApplianceInitActivity activity);

    void inject(HomeApplianceQuestionActivity activity);

    void inject(HomeApplianceSearchActivity activity);

    void inject(ProcessRelieveStep1Activity activity);

    void inject(ProcessRelieveStep2Activity activity);

    // Each numbered step is its own class and so has its own overload; Dagger never infers
    // injection for a class that is not listed.
    void inject(ProcessStep1Activity activity);

    void inject(ProcessStep2Activity activity);

    void inject(ProcessStep3Activity activity);

    void inject(ProcessStep4Activity activity);

    void inject(ProcessStep5Activity activity);

    void inject(ProcessStep6Activity activity);

    // Every @Inject field in these classes must have a binding reachable from ActivityModule or
    // the parent's getters, or Dagger fails to generate the component.
    void inject(ApProcess1Activity activity);

    void inject(ApProcess2Activity activity);

    void inject(ApProcess3Activity activity);

    void inject(ConfigSuccessActivity activity);

    void inject(ConfigureFailedActivity activity);

    void inject(AppliancesConfirmationActivity activity);

    void inject(SelectModeActivity activity);

    void inject(CheckWlanActivity activity);

    void inject(SelectWlanActivity activity);

    void inject(SelectTypeActivity activity);

    void inject(SettingBleActivity activity);

    void inject(WPSConfigStep1Activity activity);

    // An ActivityScope binding requested here is the same instance as in any other activity
    // injected by the same component instance, and a new one under a different component instance.
    void inject(DemoMainActivity activity);

    void inject(EditDeviceActivity activity);

    void inject(EditDeviceHandleActivity activity);

    void inject(EditDeviceInfoSetActivity activity);

    void inject(EditDeviceInfoShowActivity activity);

    void inject(EditDeviceNumberActivity activity);

    void inject(EditDevicesActivity activity);

    void inject(MyDeviceActivity activity);

    void inject(ShareDeviceActivity activity);

    void inject(ShareDevicesActivity activity);

    void inject(FeedBackActivity activity);

    void inject(FindUserActivity activity);

    void inject(IntroductionActivity activity);

    void inject(LoginActivity activity);

    // Only the activity object's own members are filled; objects it creates later, such as views
    // or fragments, are not injected by this call.
    void inject(MainFragmentActivity activity);

    void inject(SupportActivity activity);

    void inject(ManagerFragmentActivity activity);

    void inject(PrivacyActivity activity);

    void inject(PrivacyAgreeActivity activity);

    void inject(RelinkDeviceListActivity activity);

    void inject(SettingsActivity activity);

    // Calling inject twice on the same activity assigns its fields again, creating fresh instances
    // of unscoped bindings and reusing scoped ones.
    void inject(UpgradeActivity activity);

    void inject(UpgradeDetailActivity activity);

    void inject(UpgradeGuideActivity activity);

    void inject(UpgradeLoadingActivity activity);

    void inject(UploaderLogActivity activity);

    // A new activity needs an overload here plus its import; the generated component then gains a
    // matching members injector for it.
    void inject(WelcomeActivity activity);
}
