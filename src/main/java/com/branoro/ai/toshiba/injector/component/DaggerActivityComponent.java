/*
 * Builds the full set of Providers and MembersInjectors for the activity screens, then fills an
 * activity's fields when one of the inject overloads is called with it. A caller gets a Builder
 * from builder(), supplies an ActivityModule and an ApplicationComponent, and calls build(). The
 * private constructor then runs initialize and initialize2 once, in that order, to assign every
 * field. The graph has two roots: the module's Activity, cached through DoubleCheck, and the
 * application component's Context and RetrofitManager, read through small adapter providers each
 * time they are asked. Each activity injector receives the shared toolbar VM provider plus its
 * screen's presenter provider, and several screens reuse the same presenter provider.
 */
package com.branoro.ai.toshiba.injector.component;

import android.app.Activity;
import android.content.Context;

import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM_Factory;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM_Factory;
import com.branoro.ai.toshiba.bean.vm.SelectWlanVM;
import com.branoro.ai.toshiba.bean.vm.SelectWlanVM_Factory;
import com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM;
import com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM_Factory;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.injector.module.ActivityModule;
import com.branoro.ai.toshiba.injector.module.ActivityModule_ProvideActivityFactory;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity_ScanQrCodePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.about.AboutActivity;
import com.branoro.ai.toshiba.ui.activity.about.AboutActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.about.AboutPresenter;
import com.branoro.ai.toshiba.ui.activity.about.AboutPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.about.AboutTipsActivity;
import com.branoro.ai.toshiba.ui.activity.about.AboutTipsActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity_ClearDataPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity_LogoutPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity_AccountManagerPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.account.manager.AccountManagerActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoPresenter;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDevicePresenter;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDevicePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.configure.ConfigureDevicePresenter2;
import com.branoro.ai.toshiba.ui.activity.config.configure.ConfigureDevicePresenter2_Factory;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDevicePresenter;
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDevicePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuidePresenter;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuidePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity;
import com.branoro.ai.toshiba.ui.activity.config.guide.SimpleLinksActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceInitActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeAppliancePresenter;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeAppliancePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.HomeApplianceQuestionActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchPresenter;
import com.branoro.ai.toshiba.ui.activity.config.home_appliance.search.HomeApplianceSearchPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep2Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep1Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep2Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep4Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep4Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep5Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep5Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep6Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep6Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess3Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationPresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.AppliancesConfirmationPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModePresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectmode.SelectModePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanPresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.SelectWlanPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypeModel_Factory;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypePresenter;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.config.selelcttype.SelectTypePresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Activity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter_Factory;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainPresenter;
import com.branoro.ai.toshiba.ui.activity.demomain.DemoMainPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandleActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandlePresenter;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandlePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceHandlePresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetPresenter;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoSetPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowPresenter;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberPresenter;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceNumberPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicePresenter;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicePresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceModel_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDevicePresenter;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDevicePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDevicePresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicePresenter;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicePresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackPresenter;
import com.branoro.ai.toshiba.ui.activity.feedback.FeedBackPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserPresenter;
import com.branoro.ai.toshiba.ui.activity.findusers.FindUserPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity_IntroducePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.introduction.IntroductionActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity;
import com.branoro.ai.toshiba.ui.activity.login.LoginActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.login.LoginPresenter;
import com.branoro.ai.toshiba.ui.activity.login.LoginPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.main.MainPresenter;
import com.branoro.ai.toshiba.ui.activity.main.MainPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity;
import com.branoro.ai.toshiba.ui.activity.main.SupportActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.main.SupportPresenter;
import com.branoro.ai.toshiba.ui.activity.main.SupportPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentPresenter;
import com.branoro.ai.toshiba.ui.activity.managerfragment.ManagerFragmentPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity_PrivacyActivityPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity_PrivacyActivityPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListPresenter;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListPresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsActivity;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsPresenter;
import com.branoro.ai.toshiba.ui.activity.settings.SettingsPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradePresenter;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradePresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailPresenter;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeGuideActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeGuideActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeLoadingActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeLoadingActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogModel_Factory;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogPresenter;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogPresenter_Factory;
import com.branoro.ai.toshiba.ui.activity.uploader_log.UploaderLogPresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomeActivity;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomeActivity_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomePresenter;
import com.branoro.ai.toshiba.ui.activity.welcome.WelcomePresenter_Factory;
import com.branoro.ai.toshiba.ui.adapter.GuideViewPagerAdapter;
import com.branoro.ai.toshiba.ui.adapter.GuideViewPagerAdapter_Factory;
import com.branoro.ai.toshiba.ui.adapter.MyDevicesAdapter;
import com.branoro.ai.toshiba.ui.adapter.MyDevicesAdapter_Factory;
import com.branoro.ai.toshiba.ui.adapter.SelectDeviceTypeAdapter;
import com.branoro.ai.toshiba.ui.adapter.SelectDeviceTypeAdapter_Factory;
import com.branoro.ai.toshiba.ui.adapter.SharedUserAdapter;
import com.branoro.ai.toshiba.ui.adapter.SharedUserAdapter_Factory;
import com.branoro.ai.toshiba.ui.adapter.UpgradeAdapter;
import com.branoro.ai.toshiba.ui.adapter.UpgradeAdapter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityComponent by sending each interface method to one prepared field. Only
 * initialize and initialize2 assign fields, so after construction the graph is read and never
 * rewired. One instance is bound to the ActivityModule it was built with, and that module's
 * Activity is memoized for the life of the instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Adapter over applicationComponent.getContext(). It caches nothing, so each get() asks the
   * application component again and throws if the answer is null. getContext() uses it, and so do
   * the SharedUser, SelectDeviceType, GuideViewPager and Upgrade adapter factories.
   */
  private Provider<Context> getContextProvider;

  /**
   * This is the only provider here wrapped in DoubleCheck. The first get() calls the module
   * factory, and every later get() on this component returns that same Activity. CommonToolbarVM
   * and MyDevicesAdapter are both built from it.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Passed as the first argument to every activity injector in this class, so any change to what
   * CommonToolbarVM needs reaches all screens at once.
   */
  private Provider<CommonToolbarVM> commonToolbarVMProvider;

  private MembersInjector<ManagerFragmentActivity> managerFragmentActivityMembersInjector;

  private Provider<ManagerFragmentPresenter> managerFragmentPresenterProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  private Provider<WelcomePresenter> welcomePresenterProvider;

  private MembersInjector<MainFragmentActivity> mainFragmentActivityMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<DemoMainActivity> demoMainActivityMembersInjector;

  private Provider<DemoMainPresenter> demoMainPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private MembersInjector<MyDeviceActivity> myDeviceActivityMembersInjector;

  /**
   * Handed to MyDevicePresenter_Factory in place of the no-op injector most presenters here get,
   * so the presenter's own fields receive a MyDevice model.
   */
  private MembersInjector<MyDevicePresenter> myDevicePresenterMembersInjector;

  private Provider<MyDevicePresenter> myDevicePresenterProvider;

  private Provider<MyDevicesAdapter> myDevicesAdapterProvider;

  private MembersInjector<EditDeviceActivity> editDeviceActivityMembersInjector;

  /**
   * Serves both EditDeviceActivity and EditDevicesActivity. Sharing the provider object does not
   * by itself give them one shared presenter, because it is not wrapped in DoubleCheck.
   */
  private Provider<EditDevicePresenter> editDevicePresenterProvider;

  private MembersInjector<EditDevicePresenter> editDevicePresenterMembersInjector;

  /**
   * One provider feeds three presenter injectors: EditDevicePresenter, ShareDevicePresenter and
   * EditDeviceHandlePresenter.
   */
  private Provider<DeviceInfoVM> deviceInfoVMProvider;

  private MembersInjector<ShareDeviceActivity> shareDeviceActivityMembersInjector;

  /**
   * Used by both ShareDeviceActivity and ShareDevicesActivity.
   */
  private Provider<ShareDevicePresenter> shareDevicePresenterProvider;

  private MembersInjector<ShareDevicePresenter> shareDevicePresenterMembersInjector;

  private MembersInjector<ShareDevicesActivity> shareDevicesActivityMembersInjector;

  private Provider<SharedUserAdapter> sharedUserAdapterProvider;

  private MembersInjector<FindUserActivity> findUserActivityMembersInjector;

  private Provider<FindUserPresenter> findUserPresenterProvider;

  private MembersInjector<ApConfigureDeviceActivity> apConfigureDeviceActivityMembersInjector;

  private Provider<ConfigureDevicePresenter2> configureDevicePresenter2Provider;

  private MembersInjector<SelectTypeActivity> selectTypeActivityMembersInjector;

  private Provider<SelectTypePresenter> selectTypePresenterProvider;

  private MembersInjector<SelectTypePresenter> selectTypePresenterMembersInjector;

  /**
   * Reads applicationComponent.getRetrofitManager() on each get(). Only the SelectTypePresenter
   * injector takes it.
   */
  private Provider<RetrofitManager> getRetrofitManagerProvider;

  private Provider<SelectDeviceTypeAdapter> selectDeviceTypeAdapterProvider;

  private MembersInjector<LogoffActivity> logoffActivityMembersInjector;

  private Provider<LogoffActivity.LogoutPresenter> logoutPresenterProvider;

  private MembersInjector<ClearDataActivity> clearDataActivityMembersInjector;

  private Provider<ClearDataActivity.ClearDataPresenter> clearDataPresenterProvider;

  private MembersInjector<AccountManagerActivity> accountManagerActivityMembersInjector;

  private Provider<AccountManagerActivity.AccountManagerPresenter>
      accountManagerPresenterProvider;

  private MembersInjector<SelectWlanActivity> selectWlanActivityMembersInjector;

  private Provider<SelectWlanPresenter> selectWlanPresenterProvider;

  private Provider<SelectWlanVM> selectWlanVMProvider;

  private MembersInjector<PrivacyActivity> privacyActivityMembersInjector;

  /**
   * Holds the PrivacyActivityPresenter nested in PrivacyActivity. A different type with the same
   * simple name, nested in PrivacyAgreeActivity, lives in privacyActivityPresenterProvider2.
   */
  private Provider<PrivacyActivity.PrivacyActivityPresenter> privacyActivityPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<IntroductionActivity> introductionActivityMembersInjector;

  private Provider<IntroductionActivity.IntroducePresenter> introducePresenterProvider;

  private Provider<GuideViewPagerAdapter> guideViewPagerAdapterProvider;

  private MembersInjector<ActiveDeviceActivity> activeDeviceActivityMembersInjector;

  private Provider<ActiveDevicePresenter> activeDevicePresenterProvider;

  private MembersInjector<ScanQrCodeActivity> scanQrCodeActivityMembersInjector;

  private Provider<ScanQrCodeActivity.ScanQrCodePresenter> scanQrCodePresenterProvider;

  /**
   * Shared by three screens: WPSConfigStep1Activity, SettingBleActivity and CheckWlanActivity.
   */
  private Provider<WPSConfigStep1Presenter> wPSConfigStep1PresenterProvider;

  private Provider<WPSConfigStep1VM> wPSConfigStep1VMProvider;

  private MembersInjector<WPSConfigStep1Activity> wPSConfigStep1ActivityMembersInjector;

  /**
   * Holds the presenter nested in PrivacyAgreeActivity. The suffix keeps it apart from the
   * PrivacyActivity field of the same base name.
   */
  private Provider<PrivacyAgreeActivity.PrivacyActivityPresenter> privacyActivityPresenterProvider2;

  private MembersInjector<PrivacyAgreeActivity> privacyAgreeActivityMembersInjector;

  private MembersInjector<AboutActivity> aboutActivityMembersInjector;

  /**
   * Shared by AboutActivity and AboutTipsActivity.
   */
  private Provider<AboutPresenter> aboutPresenterProvider;

  private MembersInjector<AboutTipsActivity> aboutTipsActivityMembersInjector;

  private Provider<EditDeviceHandlePresenter> editDeviceHandlePresenterProvider;

  private MembersInjector<EditDeviceHandlePresenter> editDeviceHandlePresenterMembersInjector;

  private MembersInjector<EditDeviceHandleActivity> editDeviceHandleActivityMembersInjector;

  private Provider<EditDeviceNumberPresenter> editDeviceNumberPresenterProvider;

  private MembersInjector<EditDeviceNumberActivity> editDeviceNumberActivityMembersInjector;

  private Provider<EditDeviceInfoSetPresenter> editDeviceInfoSetPresenterProvider;

  private MembersInjector<EditDeviceInfoSetActivity> editDeviceInfoSetActivityMembersInjector;

  private Provider<EditDeviceInfoShowPresenter> editDeviceInfoShowPresenterProvider;

  private MembersInjector<EditDeviceInfoShowActivity> editDeviceInfoShowActivityMembersInjector;

  private MembersInjector<SupportActivity> supportActivityMembersInjector;

  private Provider<SupportPresenter> supportPresenterProvider;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private Provider<FeedBackPresenter> feedBackPresenterProvider;

  private MembersInjector<EditDevicesActivity> editDevicesActivityMembersInjector;

  private MembersInjector<SelectModeActivity> selectModeActivityMembersInjector;

  private Provider<SelectModePresenter> selectModePresenterProvider;

  private MembersInjector<AppliancesConfirmationActivity>
      appliancesConfirmationActivityMembersInjector;

  private Provider<AppliancesConfirmationPresenter> appliancesConfirmationPresenterProvider;

  private MembersInjector<ConfigWpsGuideActivity> configWpsGuideActivityMembersInjector;

  /**
   * Shared by ConfigWpsGuideActivity and SimpleLinksActivity.
   */
  private Provider<ConfigWpsGuidePresenter> configWpsGuidePresenterProvider;

  private MembersInjector<SimpleLinksActivity> simpleLinksActivityMembersInjector;

  private MembersInjector<SearchDeviceActivity> searchDeviceActivityMembersInjector;

  private Provider<SearchDevicePresenter> searchDevicePresenterProvider;

  private MembersInjector<HomeApplianceActivity> homeApplianceActivityMembersInjector;

  /**
   * Shared by three screens: HomeApplianceActivity, HomeApplianceInitActivity and
   * HomeApplianceQuestionActivity. The search screen has its own presenter.
   */
  private Provider<HomeAppliancePresenter> homeAppliancePresenterProvider;

  private MembersInjector<HomeApplianceInitActivity> homeApplianceInitActivityMembersInjector;

  private MembersInjector<HomeApplianceQuestionActivity>
      homeApplianceQuestionActivityMembersInjector;

  private MembersInjector<HomeApplianceSearchActivity> homeApplianceSearchActivityMembersInjector;

  private Provider<HomeApplianceSearchPresenter> homeApplianceSearchPresenterProvider;

  /**
   * Feeds thirteen activity injectors: the six ProcessStep screens, the two ProcessRelieveStep
   * screens, the three ApProcess screens, ConfigureFailedActivity and ConfigSuccessActivity.
   */
  private Provider<ProcessBasePresenter> processBasePresenterProvider;

  private MembersInjector<ProcessStep1Activity> processStep1ActivityMembersInjector;

  private MembersInjector<ProcessStep2Activity> processStep2ActivityMembersInjector;

  private MembersInjector<ProcessStep3Activity> processStep3ActivityMembersInjector;

  private MembersInjector<ProcessStep4Activity> processStep4ActivityMembersInjector;

  private MembersInjector<ProcessStep5Activity> processStep5ActivityMembersInjector;

  private MembersInjector<ProcessStep6Activity> processStep6ActivityMembersInjector;

  private MembersInjector<ProcessRelieveStep1Activity> processRelieveStep1ActivityMembersInjector;

  private MembersInjector<ProcessRelieveStep2Activity> processRelieveStep2ActivityMembersInjector;

  private MembersInjector<ApProcess1Activity> apProcess1ActivityMembersInjector;

  private MembersInjector<ApProcess2Activity> apProcess2ActivityMembersInjector;

  private MembersInjector<ApProcess3Activity> apProcess3ActivityMembersInjector;

  private MembersInjector<ConfigureFailedActivity> configureFailedActivityMembersInjector;

  private MembersInjector<ConfigSuccessActivity> configSuccessActivityMembersInjector;

  private MembersInjector<UploaderLogActivity> uploaderLogActivityMembersInjector;

  private Provider<UploaderLogPresenter> uploaderLogPresenterProvider;

  private MembersInjector<UploaderLogPresenter> uploaderLogPresenterMembersInjector;

  private MembersInjector<UpgradeActivity> upgradeActivityMembersInjector;

  private Provider<UpgradePresenter> upgradePresenterProvider;

  private Provider<UpgradeAdapter> upgradeAdapterProvider;

  private MembersInjector<UpgradeDetailActivity> upgradeDetailActivityMembersInjector;

  /**
   * Shared by UpgradeDetailActivity, UpgradeLoadingActivity and UpgradeGuideActivity.
   */
  private Provider<UpgradeDetailPresenter> upgradeDetailPresenterProvider;

  private MembersInjector<UpgradeLoadingActivity> upgradeLoadingActivityMembersInjector;

  private MembersInjector<UpgradeGuideActivity> upgradeGuideActivityMembersInjector;

  private MembersInjector<SettingBleActivity> settingBleActivityMembersInjector;

  private MembersInjector<CheckWlanActivity> checkWlanActivityMembersInjector;

  private MembersInjector<RelinkDeviceListActivity> relinkDeviceListActivityMembersInjector;

  private Provider<RelinkDeviceListPresenter> relinkDeviceListPresenterProvider;

  /**
   * Built from its own MyDeviceModel_Factory.create() call, separate from the one used for
   * MyDevicePresenter, although both inject a MyDevice model.
   */
  private MembersInjector<RelinkDeviceListPresenter> relinkDeviceListPresenterMembersInjector;

  /**
   * The order of the two calls matters. initialize2 reads commonToolbarVMProvider,
   * processBasePresenterProvider, wPSConfigStep1PresenterProvider and getContextProvider, and all
   * of these are assigned in initialize. Swapping the calls would pass null providers into those
   * injectors. Only Builder.build reaches this constructor, and it does so after checking both
   * inputs.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns a fresh Builder with neither input set. build() fails until both setters have been
   * called on it.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order. Each create call receives the field values as they stand
   * at that moment, so a provider must be assigned before any factory or injector that takes it.
   * For example, commonToolbarVMProvider is made from provideActivityProvider; moving the activity
   * line below it would give the toolbar factory null. Presenters without injected fields get
   * MembersInjectors.noOp(), the library's injector that does nothing. Presenters with fields get
   * a real injector built first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Comes first because both the toolbar VM and MyDevicesAdapter depend on it. DoubleCheck makes
    // the module factory run at most once for this component.
    this.provideActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // build() has already guaranteed that applicationComponent is non-null. The Context itself is
    // checked for null only when get() is called.
    this.getContextProvider = new ContextProvider(builder.applicationComponent);
    // The toolbar VM factory receives the Activity provider, not an Activity. Every activity
    // injector assigned below captures this provider, so this line must stay ahead of all of them.
    this.commonToolbarVMProvider =
        CommonToolbarVM_Factory.create(
            MembersInjectors.<CommonToolbarVM>noOp(), provideActivityProvider);
    // Most screens follow the same two steps. First the presenter factory is built with a no-op
    // injector. Then the activity injector is built from the toolbar VM provider and that
    // presenter provider.
    this.managerFragmentPresenterProvider =
        ManagerFragmentPresenter_Factory.create(MembersInjectors.<ManagerFragmentPresenter>noOp());
    this.managerFragmentActivityMembersInjector =
        ManagerFragmentActivity_MembersInjector.create(
            commonToolbarVMProvider, managerFragmentPresenterProvider);
    // Welcome screen, following the same presenter-then-injector pattern.
    this.welcomePresenterProvider =
        WelcomePresenter_Factory.create(MembersInjectors.<WelcomePresenter>noOp());
    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(commonToolbarVMProvider, welcomePresenterProvider);
    // MainFragmentActivity's presenter and injector follow the same pattern.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(MembersInjectors.<MainPresenter>noOp());
    this.mainFragmentActivityMembersInjector =
        MainFragmentActivity_MembersInjector.create(commonToolbarVMProvider, mainPresenterProvider);
    // DemoMainActivity's presenter and injector follow the same pattern.
    this.demoMainPresenterProvider =
        DemoMainPresenter_Factory.create(MembersInjectors.<DemoMainPresenter>noOp());
    this.demoMainActivityMembersInjector =
        DemoMainActivity_MembersInjector.create(
            commonToolbarVMProvider, demoMainPresenterProvider);
    // LoginActivity's presenter and injector follow the same pattern.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(MembersInjectors.<LoginPresenter>noOp());
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(commonToolbarVMProvider, loginPresenterProvider);
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(MembersInjectors.<UserInfoPresenter>noOp());
    // The injector is named with its full package path here; it receives the toolbar VM provider
    // and the UserInfoPresenter provider built just above.
    this.userInfoActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.account.userinfo
            .UserInfoActivity_MembersInjector
            .create(commonToolbarVMProvider, userInfoPresenterProvider);
    // The injector must come before the factory because MyDevicePresenter_Factory takes it as its
    // argument. The model factory it injects is created here without arguments.
    this.myDevicePresenterMembersInjector =
        MyDevicePresenter_MembersInjector.create(MyDeviceModel_Factory.create());
    this.myDevicePresenterProvider =
        MyDevicePresenter_Factory.create(myDevicePresenterMembersInjector);
    // This adapter is built from the Activity provider. The other adapters in this class use the
    // application Context provider instead.
    this.myDevicesAdapterProvider =
        MyDevicesAdapter_Factory.create(
            MembersInjectors.<MyDevicesAdapter>noOp(), provideActivityProvider);
    // Takes three providers in the order toolbar VM, presenter, adapter, so both of the providers
    // above must already be assigned.
    this.myDeviceActivityMembersInjector =
        MyDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, myDevicePresenterProvider, myDevicesAdapterProvider);
    // Assigned ahead of the EditDevice, ShareDevice and EditDeviceHandle presenter injectors, all
    // of which take it.
    this.deviceInfoVMProvider = DeviceInfoVM_Factory.create(MembersInjectors.<DeviceInfoVM>noOp());
    // Gives EditDevicePresenter its DeviceInfoVM. The resulting presenter provider is reused later
    // for EditDevicesActivity.
    this.editDevicePresenterMembersInjector =
        EditDevicePresenter_MembersInjector.create(deviceInfoVMProvider);
    this.editDevicePresenterProvider =
        EditDevicePresenter_Factory.create(editDevicePresenterMembersInjector);
    this.editDeviceActivityMembersInjector =
        EditDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, editDevicePresenterProvider);
    // Same DeviceInfoVM provider as the edit presenter, so both presenters draw their VM from one
    // source.
    this.shareDevicePresenterMembersInjector =
        ShareDevicePresenter_MembersInjector.create(deviceInfoVMProvider);
    // This provider serves both ShareDeviceActivity and ShareDevicesActivity.
    this.shareDevicePresenterProvider =
        ShareDevicePresenter_Factory.create(shareDevicePresenterMembersInjector);
    this.shareDeviceActivityMembersInjector =
        ShareDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, shareDevicePresenterProvider);
    // List adapter built from the application Context rather than the Activity.
    this.sharedUserAdapterProvider =
        SharedUserAdapter_Factory.create(
            MembersInjectors.<SharedUserAdapter>noOp(), getContextProvider);
    // Reuses shareDevicePresenterProvider and adds the adapter as a third provider.
    this.shareDevicesActivityMembersInjector =
        ShareDevicesActivity_MembersInjector.create(
            commonToolbarVMProvider, shareDevicePresenterProvider, sharedUserAdapterProvider);
    // FindUserActivity's presenter and injector follow the usual pattern.
    this.findUserPresenterProvider =
        FindUserPresenter_Factory.create(MembersInjectors.<FindUserPresenter>noOp());
    this.findUserActivityMembersInjector =
        FindUserActivity_MembersInjector.create(commonToolbarVMProvider, findUserPresenterProvider);
    // Presenter factory for the access-point configuration screen, built with a no-op injector.
    this.configureDevicePresenter2Provider =
        ConfigureDevicePresenter2_Factory.create(MembersInjectors.<ConfigureDevicePresenter2>noOp());
    this.apConfigureDeviceActivityMembersInjector =
        ApConfigureDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, configureDevicePresenter2Provider);
    // Created just before its only consumer. It reads the RetrofitManager from the application
    // component lazily, on each get().
    this.getRetrofitManagerProvider = new RetrofitManagerProvider(builder.applicationComponent);
    // SelectTypePresenter gets two injected dependencies: the RetrofitManager provider and a
    // SelectTypeModel factory created here.
    this.selectTypePresenterMembersInjector =
        SelectTypePresenter_MembersInjector.create(
            getRetrofitManagerProvider, SelectTypeModel_Factory.create());
    // The factory wraps the injector above, so that injector must be assigned first.
    this.selectTypePresenterProvider =
        SelectTypePresenter_Factory.create(selectTypePresenterMembersInjector);
    // Context-based adapter for the device type list.
    this.selectDeviceTypeAdapterProvider =
        SelectDeviceTypeAdapter_Factory.create(
            MembersInjectors.<SelectDeviceTypeAdapter>noOp(), getContextProvider);
    // Three providers, in the order toolbar VM, presenter, adapter, all assigned above.
    this.selectTypeActivityMembersInjector =
        SelectTypeActivity_MembersInjector.create(
            commonToolbarVMProvider, selectTypePresenterProvider, selectDeviceTypeAdapterProvider);
    // LogoutPresenter is a type nested in LogoffActivity, which is why its factory name joins both
    // names.
    this.logoutPresenterProvider =
        com.branoro.ai.toshiba.ui.activity.account.LogoffActivity_LogoutPresenter_Factory.create(
            MembersInjectors.<LogoffActivity.LogoutPresenter>noOp());
    this.logoffActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.account.LogoffActivity_MembersInjector.create(
            commonToolbarVMProvider, logoutPresenterProvider);
    // ClearDataPresenter is nested in ClearDataActivity and gets a no-op injector.
    this.clearDataPresenterProvider =
        com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity_ClearDataPresenter_Factory
            .create(MembersInjectors.<ClearDataActivity.ClearDataPresenter>noOp());
    this.clearDataActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity_MembersInjector.create(
            commonToolbarVMProvider, clearDataPresenterProvider);
    // AccountManagerPresenter is nested in AccountManagerActivity and follows the same no-op
    // pattern.
    this.accountManagerPresenterProvider =
        com.branoro.ai.toshiba.ui.activity.account.manager
            .AccountManagerActivity_AccountManagerPresenter_Factory.create(
                MembersInjectors.<AccountManagerActivity.AccountManagerPresenter>noOp());
    this.accountManagerActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.account.manager
            .AccountManagerActivity_MembersInjector
            .create(commonToolbarVMProvider, accountManagerPresenterProvider);
    // SelectWlanActivity needs both a presenter and a VM, and both must be assigned before its
    // injector.
    this.selectWlanPresenterProvider =
        SelectWlanPresenter_Factory.create(MembersInjectors.<SelectWlanPresenter>noOp());
    // The VM has no injected fields of its own, so it receives the no-op injector.
    this.selectWlanVMProvider = SelectWlanVM_Factory.create(MembersInjectors.<SelectWlanVM>noOp());
    this.selectWlanActivityMembersInjector =
        SelectWlanActivity_MembersInjector.create(
            commonToolbarVMProvider, selectWlanPresenterProvider, selectWlanVMProvider);
    // Provider for the presenter nested in PrivacyActivity.
    this.privacyActivityPresenterProvider =
        com.branoro.ai.toshiba.ui.activity.privacy
            .PrivacyActivity_PrivacyActivityPresenter_Factory.create(
                MembersInjectors.<PrivacyActivity.PrivacyActivityPresenter>noOp());
    this.privacyActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity_MembersInjector.create(
            commonToolbarVMProvider, privacyActivityPresenterProvider);
    this.settingsPresenterProvider =
        SettingsPresenter_Factory.create(MembersInjectors.<SettingsPresenter>noOp());
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(commonToolbarVMProvider, settingsPresenterProvider);
    // The presenter nested in IntroductionActivity. It, the pager adapter and the toolbar VM
    // together feed the introduction injector.
    this.introducePresenterProvider =
        IntroductionActivity_IntroducePresenter_Factory.create(
            MembersInjectors.<IntroductionActivity.IntroducePresenter>noOp());
    // Pager adapter built from the application Context.
    this.guideViewPagerAdapterProvider =
        GuideViewPagerAdapter_Factory.create(
            MembersInjectors.<GuideViewPagerAdapter>noOp(), getContextProvider);
    this.introductionActivityMembersInjector =
        IntroductionActivity_MembersInjector.create(
            commonToolbarVMProvider, introducePresenterProvider, guideViewPagerAdapterProvider);
    // ActiveDeviceActivity's presenter and injector follow the usual pattern.
    this.activeDevicePresenterProvider =
        ActiveDevicePresenter_Factory.create(MembersInjectors.<ActiveDevicePresenter>noOp());
    this.activeDeviceActivityMembersInjector =
        ActiveDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, activeDevicePresenterProvider);
    // The presenter nested in ScanQrCodeActivity, built with a no-op injector.
    this.scanQrCodePresenterProvider =
        ScanQrCodeActivity_ScanQrCodePresenter_Factory.create(
            MembersInjectors.<ScanQrCodeActivity.ScanQrCodePresenter>noOp());
    this.scanQrCodeActivityMembersInjector =
        ScanQrCodeActivity_MembersInjector.create(commonToolbarVMProvider, scanQrCodePresenterProvider);
    // Assigned here and reused in initialize2 for SettingBleActivity and CheckWlanActivity, so it
    // must stay in initialize or move ahead of those lines.
    this.wPSConfigStep1PresenterProvider =
        WPSConfigStep1Presenter_Factory.create(MembersInjectors.<WPSConfigStep1Presenter>noOp());
    // Step-one VM with no injected fields of its own.
    this.wPSConfigStep1VMProvider = WPSConfigStep1VM_Factory.create(MembersInjectors.<WPSConfigStep1VM>noOp());
    // Injector for the first WPS step, taking the toolbar VM, presenter and VM providers.
    this.wPSConfigStep1ActivityMembersInjector =
        WPSConfigStep1Activity_MembersInjector.create(
            commonToolbarVMProvider, wPSConfigStep1PresenterProvider, wPSConfigStep1VMProvider);
    // Provider for the presenter nested in PrivacyAgreeActivity. Its type differs from the
    // PrivacyActivity one despite the shared simple name.
    this.privacyActivityPresenterProvider2 =
        com.branoro.ai.toshiba.ui.activity.privacy
            .PrivacyAgreeActivity_PrivacyActivityPresenter_Factory.create(
                MembersInjectors.<PrivacyAgreeActivity.PrivacyActivityPresenter>noOp());
    this.privacyAgreeActivityMembersInjector =
        com.branoro.ai.toshiba.ui.activity.privacy.PrivacyAgreeActivity_MembersInjector.create(
            commonToolbarVMProvider, privacyActivityPresenterProvider2);
    // One presenter provider feeds both the About and AboutTips injectors below.
    this.aboutPresenterProvider = AboutPresenter_Factory.create(MembersInjectors.<AboutPresenter>noOp());
    this.aboutActivityMembersInjector =
        AboutActivity_MembersInjector.create(commonToolbarVMProvider, aboutPresenterProvider);
    this.aboutTipsActivityMembersInjector =
        AboutTipsActivity_MembersInjector.create(commonToolbarVMProvider, aboutPresenterProvider);
    // Injects DeviceInfoVM into EditDeviceHandlePresenter, which makes this the third presenter to
    // draw from deviceInfoVMProvider.
    this.editDeviceHandlePresenterMembersInjector =
        EditDeviceHandlePresenter_MembersInjector.create(deviceInfoVMProvider);
    // The factory wraps the injector built on the line above.
    this.editDeviceHandlePresenterProvider =
        EditDeviceHandlePresenter_Factory.create(editDeviceHandlePresenterMembersInjector);
    this.editDeviceHandleActivityMembersInjector =
        EditDeviceHandleActivity_MembersInjector.create(commonToolbarVMProvider, editDeviceHandlePresenterProvider);
    // The device number, info set and info show screens each get their own no-op presenter.
    this.editDeviceNumberPresenterProvider =
        EditDeviceNumberPresenter_Factory.create(MembersInjectors.<EditDeviceNumberPresenter>noOp());
    this.editDeviceNumberActivityMembersInjector =
        EditDeviceNumberActivity_MembersInjector.create(
            commonToolbarVMProvider, editDeviceNumberPresenterProvider);
    this.editDeviceInfoSetPresenterProvider =
        EditDeviceInfoSetPresenter_Factory.create(MembersInjectors.<EditDeviceInfoSetPresenter>noOp());
    this.editDeviceInfoSetActivityMembersInjector =
        EditDeviceInfoSetActivity_MembersInjector.create(
            commonToolbarVMProvider, editDeviceInfoSetPresenterProvider);
    this.editDeviceInfoShowPresenterProvider =
        EditDeviceInfoShowPresenter_Factory.create(
            MembersInjectors.<EditDeviceInfoShowPresenter>noOp());
    this.editDeviceInfoShowActivityMembersInjector =
        EditDeviceInfoShowActivity_MembersInjector.create(
            commonToolbarVMProvider, editDeviceInfoShowPresenterProvider);
    // SupportActivity's presenter and injector follow the usual pattern.
    this.supportPresenterProvider =
        SupportPresenter_Factory.create(MembersInjectors.<SupportPresenter>noOp());
    this.supportActivityMembersInjector =
        SupportActivity_MembersInjector.create(commonToolbarVMProvider, supportPresenterProvider);
    // FeedBackActivity's presenter and injector follow the usual pattern.
    this.feedBackPresenterProvider =
        FeedBackPresenter_Factory.create(MembersInjectors.<FeedBackPresenter>noOp());
    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(commonToolbarVMProvider, feedBackPresenterProvider);
    // EditDevicesActivity reuses editDevicePresenterProvider, so this must come after that
    // provider is assigned.
    this.editDevicesActivityMembersInjector =
        EditDevicesActivity_MembersInjector.create(
            commonToolbarVMProvider, editDevicePresenterProvider);
    // SelectModeActivity's presenter and injector follow the usual pattern.
    this.selectModePresenterProvider =
        SelectModePresenter_Factory.create(MembersInjectors.<SelectModePresenter>noOp());
    this.selectModeActivityMembersInjector =
        SelectModeActivity_MembersInjector.create(commonToolbarVMProvider, selectModePresenterProvider);
    // AppliancesConfirmationActivity's presenter and injector follow the usual pattern.
    this.appliancesConfirmationPresenterProvider =
        AppliancesConfirmationPresenter_Factory.create(
            MembersInjectors.<AppliancesConfirmationPresenter>noOp());
    this.appliancesConfirmationActivityMembersInjector =
        AppliancesConfirmationActivity_MembersInjector.create(
            commonToolbarVMProvider, appliancesConfirmationPresenterProvider);
    // This presenter provider is shared with SimpleLinksActivity below.
    this.configWpsGuidePresenterProvider =
        ConfigWpsGuidePresenter_Factory.create(MembersInjectors.<ConfigWpsGuidePresenter>noOp());
    this.configWpsGuideActivityMembersInjector =
        ConfigWpsGuideActivity_MembersInjector.create(
            commonToolbarVMProvider, configWpsGuidePresenterProvider);
    // SimpleLinksActivity takes the WPS guide presenter; it has no presenter of its own.
    this.simpleLinksActivityMembersInjector =
        SimpleLinksActivity_MembersInjector.create(
            commonToolbarVMProvider, configWpsGuidePresenterProvider);
    // SearchDeviceActivity's presenter and injector follow the usual pattern.
    this.searchDevicePresenterProvider =
        SearchDevicePresenter_Factory.create(MembersInjectors.<SearchDevicePresenter>noOp());
    this.searchDeviceActivityMembersInjector =
        SearchDeviceActivity_MembersInjector.create(
            commonToolbarVMProvider, searchDevicePresenterProvider);
    // One presenter provider feeds the three home appliance screens built next.
    this.homeAppliancePresenterProvider =
        HomeAppliancePresenter_Factory.create(MembersInjectors.<HomeAppliancePresenter>noOp());
    this.homeApplianceActivityMembersInjector =
        HomeApplianceActivity_MembersInjector.create(
            commonToolbarVMProvider, homeAppliancePresenterProvider);
    this.homeApplianceInitActivityMembersInjector =
        HomeApplianceInitActivity_MembersInjector.create(
            commonToolbarVMProvider, homeAppliancePresenterProvider);
    this.homeApplianceQuestionActivityMembersInjector =
        HomeApplianceQuestionActivity_MembersInjector.create(
            commonToolbarVMProvider, homeAppliancePresenterProvider);
    // The search screen gets a presenter separate from the other home appliance screens.
    this.homeApplianceSearchPresenterProvider =
        HomeApplianceSearchPresenter_Factory.create(
            MembersInjectors.<HomeApplianceSearchPresenter>noOp());
    this.homeApplianceSearchActivityMembersInjector =
        HomeApplianceSearchActivity_MembersInjector.create(
            commonToolbarVMProvider, homeApplianceSearchPresenterProvider);
    // Assigned here, then consumed by five injectors in this method and eight more in initialize2.
    this.processBasePresenterProvider =
        ProcessBasePresenter_Factory.create(MembersInjectors.<ProcessBasePresenter>noOp());
    // The first of the process screens that all take the same toolbar VM and ProcessBasePresenter
    // providers.
    this.processStep1ActivityMembersInjector =
        ProcessStep1Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processStep2ActivityMembersInjector =
        ProcessStep2Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processStep3ActivityMembersInjector =
        ProcessStep3Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processStep4ActivityMembersInjector =
        ProcessStep4Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processStep5ActivityMembersInjector =
        ProcessStep5Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
  }

  /**
   * Continues the assignments started in initialize and relies on the fields assigned there. Lines
   * can move between the two methods as long as every provider stays ahead of the factories and
   * injectors that take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // The remaining process screens, relieve screens, AP screens and result screens all reuse
    // processBasePresenterProvider from initialize.
    this.processStep6ActivityMembersInjector =
        ProcessStep6Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processRelieveStep1ActivityMembersInjector =
        ProcessRelieveStep1Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.processRelieveStep2ActivityMembersInjector =
        ProcessRelieveStep2Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.apProcess1ActivityMembersInjector =
        ApProcess1Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.apProcess2ActivityMembersInjector =
        ApProcess2Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.apProcess3ActivityMembersInjector =
        ApProcess3Activity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.configureFailedActivityMembersInjector =
        ConfigureFailedActivity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    this.configSuccessActivityMembersInjector =
        ConfigSuccessActivity_MembersInjector.create(
            commonToolbarVMProvider, processBasePresenterProvider);
    // Same shape as MyDevicePresenter: the injector supplies an UploaderLog model and is built
    // before the factory that takes it.
    this.uploaderLogPresenterMembersInjector =
        UploaderLogPresenter_MembersInjector.create(UploaderLogModel_Factory.create());
    this.uploaderLogPresenterProvider =
        UploaderLogPresenter_Factory.create(uploaderLogPresenterMembersInjector);
    this.uploaderLogActivityMembersInjector =
        UploaderLogActivity_MembersInjector.create(
            commonToolbarVMProvider, uploaderLogPresenterProvider);
    // Upgrade list screen: presenter, Context-based adapter, then an injector taking both along
    // with the toolbar VM.
    this.upgradePresenterProvider =
        UpgradePresenter_Factory.create(MembersInjectors.<UpgradePresenter>noOp());
    this.upgradeAdapterProvider =
        UpgradeAdapter_Factory.create(
            MembersInjectors.<UpgradeAdapter>noOp(), getContextProvider);
    this.upgradeActivityMembersInjector =
        UpgradeActivity_MembersInjector.create(
            commonToolbarVMProvider, upgradePresenterProvider, upgradeAdapterProvider);
    // This presenter provider is shared by the detail, loading and guide upgrade screens below.
    this.upgradeDetailPresenterProvider =
        UpgradeDetailPresenter_Factory.create(MembersInjectors.<UpgradeDetailPresenter>noOp());
    this.upgradeDetailActivityMembersInjector =
        UpgradeDetailActivity_MembersInjector.create(
            commonToolbarVMProvider, upgradeDetailPresenterProvider);
    this.upgradeLoadingActivityMembersInjector =
        UpgradeLoadingActivity_MembersInjector.create(
            commonToolbarVMProvider, upgradeDetailPresenterProvider);
    this.upgradeGuideActivityMembersInjector =
        UpgradeGuideActivity_MembersInjector.create(
            commonToolbarVMProvider, upgradeDetailPresenterProvider);
    // SettingBleActivity and CheckWlanActivity both reuse the WPS step one presenter provider from
    // initialize.
    this.settingBleActivityMembersInjector =
        SettingBleActivity_MembersInjector.create(
            commonToolbarVMProvider, wPSConfigStep1PresenterProvider);
    this.checkWlanActivityMembersInjector =
        CheckWlanActivity_MembersInjector.create(
            commonToolbarVMProvider, wPSConfigStep1PresenterProvider);
    // Uses a fresh MyDeviceModel factory and mirrors the MyDevicePresenter setup: injector first,
    // then the factory that takes it.
    this.relinkDeviceListPresenterMembersInjector =
        RelinkDeviceListPresenter_MembersInjector.create(MyDeviceModel_Factory.create());
    this.relinkDeviceListPresenterProvider =
        RelinkDeviceListPresenter_Factory.create(relinkDeviceListPresenterMembersInjector);
    this.relinkDeviceListActivityMembersInjector = RelinkDeviceListActivity_MembersInjector.create(
        commonToolbarVMProvider, relinkDeviceListPresenterProvider);
  }

  /**
   * Memoized through DoubleCheck, so the first call obtains the Activity from the module and later
   * calls return that same object.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Not cached here. Each call goes through applicationComponent.getContext() and throws
   * NullPointerException with a message if that returns null.
   */
  @Override
  public Context getContext() {
    return getContextProvider.get();
  }

  /**
   * Fills the activity from the injector built with the toolbar VM and ManagerFragmentPresenter
   * providers. The activity must already exist; nothing here creates it.
   */
  @Override
  public void inject(ManagerFragmentActivity activity) {
    managerFragmentActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a WelcomePresenter to the given activity.
   */
  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a MainPresenter.
   */
  @Override
  public void inject(MainFragmentActivity activity) {
    mainFragmentActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a DemoMainPresenter.
   */
  @Override
  public void inject(DemoMainActivity activity) {
    demoMainActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a LoginPresenter.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a UserInfoPresenter.
   */
  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies three values: a CommonToolbarVM, a MyDevicePresenter already given its model, and an
   * Activity-based MyDevicesAdapter.
   */
  @Override
  public void inject(MyDeviceActivity activity) {
    myDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an EditDevicePresenter that carries a DeviceInfoVM.
   */
  @Override
  public void inject(EditDeviceActivity activity) {
    editDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a ShareDevicePresenter that carries a DeviceInfoVM.
   */
  @Override
  public void inject(ShareDeviceActivity activity) {
    shareDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same presenter provider as ShareDeviceActivity, plus a Context-based SharedUserAdapter.
   */
  @Override
  public void inject(ShareDevicesActivity activity) {
    shareDevicesActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a FindUserPresenter.
   */
  @Override
  public void inject(FindUserActivity activity) {
    findUserActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a ConfigureDevicePresenter2.
   */
  @Override
  public void inject(ApConfigureDeviceActivity activity) {
    apConfigureDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM, a SelectTypePresenter with its RetrofitManager and model, and a
   * SelectDeviceTypeAdapter. Reading the RetrofitManager can throw if the application component
   * returns null.
   */
  @Override
  public void inject(SelectTypeActivity activity) {
    selectTypeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and the LogoffActivity.LogoutPresenter.
   */
  @Override
  public void inject(LogoffActivity activity) {
    logoffActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and the ClearDataActivity.ClearDataPresenter.
   */
  @Override
  public void inject(ClearDataActivity activity) {
    clearDataActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and the nested AccountManagerPresenter.
   */
  @Override
  public void inject(AccountManagerActivity activity) {
    accountManagerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM, a SelectWlanPresenter and a SelectWlanVM.
   */
  @Override
  public void inject(SelectWlanActivity activity) {
    selectWlanActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Uses the PrivacyActivity presenter type, not the PrivacyAgreeActivity one.
   */
  @Override
  public void inject(PrivacyActivity activity) {
    privacyActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Uses privacyActivityPresenterProvider2, the presenter nested in PrivacyAgreeActivity.
   */
  @Override
  public void inject(PrivacyAgreeActivity activity) {
    privacyAgreeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a SettingsPresenter.
   */
  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM, the nested IntroducePresenter and a Context-based
   * GuideViewPagerAdapter.
   */
  @Override
  public void inject(IntroductionActivity activity) {
    introductionActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an ActiveDevicePresenter.
   */
  @Override
  public void inject(ActiveDeviceActivity activity) {
    activeDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and the nested ScanQrCodePresenter.
   */
  @Override
  public void inject(ScanQrCodeActivity activity) {
    scanQrCodeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM, a WPSConfigStep1Presenter and a WPSConfigStep1VM.
   */
  @Override
  public void inject(WPSConfigStep1Activity activity) {
    wPSConfigStep1ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an AboutPresenter from the provider shared with
   * AboutTipsActivity.
   */
  @Override
  public void inject(AboutActivity activity) {
    aboutActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same provider pair as AboutActivity.
   */
  @Override
  public void inject(AboutTipsActivity activity) {
    aboutTipsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an EditDeviceHandlePresenter that carries a DeviceInfoVM.
   */
  @Override
  public void inject(EditDeviceHandleActivity activity) {
    editDeviceHandleActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an EditDeviceNumberPresenter.
   */
  @Override
  public void inject(EditDeviceNumberActivity activity) {
    editDeviceNumberActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an EditDeviceInfoSetPresenter.
   */
  @Override
  public void inject(EditDeviceInfoSetActivity activity) {
    editDeviceInfoSetActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an EditDeviceInfoShowPresenter.
   */
  @Override
  public void inject(EditDeviceInfoShowActivity activity) {
    editDeviceInfoShowActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a SupportPresenter.
   */
  @Override
  public void inject(SupportActivity activity) {
    supportActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a FeedBackPresenter.
   */
  @Override
  public void inject(FeedBackActivity activity) {
    feedBackActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets its EditDevicePresenter from the same provider as EditDeviceActivity.
   */
  @Override
  public void inject(EditDevicesActivity activity) {
    editDevicesActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a SelectModePresenter.
   */
  @Override
  public void inject(SelectModeActivity activity) {
    selectModeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an AppliancesConfirmationPresenter.
   */
  @Override
  public void inject(AppliancesConfirmationActivity activity) {
    appliancesConfirmationActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a ConfigWpsGuidePresenter.
   */
  @Override
  public void inject(ConfigWpsGuideActivity activity) {
    configWpsGuideActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Receives a ConfigWpsGuidePresenter from the provider shared with ConfigWpsGuideActivity.
   */
  @Override
  public void inject(SimpleLinksActivity activity) {
    simpleLinksActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a SearchDevicePresenter.
   */
  @Override
  public void inject(SearchDeviceActivity activity) {
    searchDeviceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * One of three screens fed by homeAppliancePresenterProvider.
   */
  @Override
  public void inject(HomeApplianceActivity activity) {
    homeApplianceActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same provider pair as HomeApplianceActivity.
   */
  @Override
  public void inject(HomeApplianceInitActivity activity) {
    homeApplianceInitActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same provider pair as HomeApplianceActivity.
   */
  @Override
  public void inject(HomeApplianceQuestionActivity activity) {
    homeApplianceQuestionActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies the separate HomeApplianceSearchPresenter.
   */
  @Override
  public void inject(HomeApplianceSearchActivity activity) {
    homeApplianceSearchActivityMembersInjector.injectMembers(activity);
  }

  /**
   * This and the next twelve process-related screens all receive a ProcessBasePresenter from one
   * shared provider.
   */
  @Override
  public void inject(ProcessStep1Activity activity) {
    processStep1ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ProcessBasePresenter screen, second step.
   */
  @Override
  public void inject(ProcessStep2Activity activity) {
    processStep2ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ProcessBasePresenter screen, third step.
   */
  @Override
  public void inject(ProcessStep3Activity activity) {
    processStep3ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ProcessBasePresenter screen, fourth step.
   */
  @Override
  public void inject(ProcessStep4Activity activity) {
    processStep4ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ProcessBasePresenter screen, fifth step.
   */
  @Override
  public void inject(ProcessStep5Activity activity) {
    processStep5ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * ProcessBasePresenter screen, sixth step, whose injector is assigned in initialize2.
   */
  @Override
  public void inject(ProcessStep6Activity activity) {
    processStep6ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Relieve flow, first screen, also built on ProcessBasePresenter.
   */
  @Override
  public void inject(ProcessRelieveStep1Activity activity) {
    processRelieveStep1ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Relieve flow, second screen, also built on ProcessBasePresenter.
   */
  @Override
  public void inject(ProcessRelieveStep2Activity activity) {
    processRelieveStep2ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * AP flow, first screen, also built on ProcessBasePresenter.
   */
  @Override
  public void inject(ApProcess1Activity activity) {
    apProcess1ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * AP flow, second screen, also built on ProcessBasePresenter.
   */
  @Override
  public void inject(ApProcess2Activity activity) {
    apProcess2ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * AP flow, third screen, also built on ProcessBasePresenter.
   */
  @Override
  public void inject(ApProcess3Activity activity) {
    apProcess3ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Failure result screen, also given a ProcessBasePresenter.
   */
  @Override
  public void inject(ConfigureFailedActivity activity) {
    configureFailedActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Success result screen, also given a ProcessBasePresenter.
   */
  @Override
  public void inject(ConfigSuccessActivity activity) {
    configSuccessActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and an UploaderLogPresenter already given its model.
   */
  @Override
  public void inject(UploaderLogActivity activity) {
    uploaderLogActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM, an UpgradePresenter and a Context-based UpgradeAdapter.
   */
  @Override
  public void inject(UpgradeActivity activity) {
    upgradeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies an UpgradeDetailPresenter from the provider shared with the loading and guide
   * screens.
   */
  @Override
  public void inject(UpgradeDetailActivity activity) {
    upgradeDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same provider pair as UpgradeDetailActivity.
   */
  @Override
  public void inject(UpgradeLoadingActivity activity) {
    upgradeLoadingActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Same provider pair as UpgradeDetailActivity.
   */
  @Override
  public void inject(UpgradeGuideActivity activity) {
    upgradeGuideActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Receives a WPSConfigStep1Presenter, not a presenter of its own.
   */
  @Override
  public void inject(SettingBleActivity activity) {
    settingBleActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Receives a WPSConfigStep1Presenter as well.
   */
  @Override
  public void inject(CheckWlanActivity activity) {
    checkWlanActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Supplies a CommonToolbarVM and a RelinkDeviceListPresenter carrying its own MyDevice model.
   */
  @Override
  public void inject(RelinkDeviceListActivity activity) {
    relinkDeviceListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Lets the application component's RetrofitManager getter act as a Provider. It holds only the
   * component reference and never caches the manager.
   */
  private static class RetrofitManagerProvider implements Provider<RetrofitManager> {
    private final ApplicationComponent applicationComponent;

    RetrofitManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A null from the application component becomes a NullPointerException carrying this message,
     * so a null never reaches the SelectTypePresenter injector.
     */
    @Override
    public RetrofitManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.getRetrofitManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Lets the application component's Context getter act as a Provider. It is consulted anew on
   * every get().
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Throws NullPointerException with the message if the application component returns a null
     * Context. Both getContext() and the four adapters rely on this check.
     */
    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two inputs the component cannot be built without. The setters reject null at
   * once, and build() rejects any input left unset. For example,
   * builder().activityModule(m).build() throws IllegalStateException naming ApplicationComponent.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {}

    /**
     * Checks the module first, so when neither input is set the message names ActivityModule. Each
     * call constructs a new component with its own graph, including a fresh memoized Activity
     * provider.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull, which throws NullPointerException. A second
     * call replaces the first value, and the method returns this so calls can be chained.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same rules as activityModule: null is refused right away, a repeat call overwrites the
     * earlier value, and the builder is returned for chaining.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
