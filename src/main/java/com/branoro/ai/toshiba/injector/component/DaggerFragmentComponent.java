/*
 * Assembles one fragment-level graph of providers and field injectors that supply presenters and
 * adapters to the Retrieve step, Register step, device list, demo device list, main menu and main
 * service fragments. A Builder collects a FragmentModule and an ApplicationComponent, and build
 * checks that both are present. The constructor then runs initialize once to wire every provider
 * and injector in dependency order. RetrofitManager and Context come from the ApplicationComponent
 * through two small adapter providers that call it on each get. After construction the fields are
 * only read: each inject method hands its fragment to the matching injector, and getActivity reads
 * the activity provider.
 */
package com.branoro.ai.toshiba.injector.component;

import android.app.Activity;
import android.content.Context;

import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.injector.module.FragmentModule;
import com.branoro.ai.toshiba.injector.module.FragmentModule_ProvideActivityFactory;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainMenuFragment;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainMenuFragment_MembersInjector;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment_MembersInjector;
import com.branoro.ai.toshiba.ui.adapter.DemoDeviceListAdapter;
import com.branoro.ai.toshiba.ui.adapter.DemoDeviceListAdapter_Factory;
import com.branoro.ai.toshiba.ui.adapter.DeviceListAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceListAdapter_Factory;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListModel_Factory;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListPresenter;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListPresenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListPresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListModel_Factory;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListPresenter;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListPresenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListPresenter_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.devicetype.DeviceTypePresenter;
import com.branoro.ai.toshiba.ui.fragment.devicetype.DeviceTypePresenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Presenter;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Presenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Presenter;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Presenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Presenter;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Presenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Presenter;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Presenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Presenter;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Presenter_Factory;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Fragment_MembersInjector;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Presenter;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Presenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one field per provider or injector. All of them are assigned in initialize and never
 * reassigned, so an instance is fully wired as soon as the constructor returns.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the module's activity is obtained once and the same instance is
   * returned by every later getActivity call on this component.
   */
  private Provider<Activity> provideActivityProvider;

  private MembersInjector<RetrieveStep1Fragment> retrieveStep1FragmentMembersInjector;

  private Provider<RetrieveStep1Presenter> retrieveStep1PresenterProvider;

  private MembersInjector<RetrieveStep2Fragment> retrieveStep2FragmentMembersInjector;

  private Provider<RetrieveStep2Presenter> retrieveStep2PresenterProvider;

  private MembersInjector<RetrieveStep3Fragment> retrieveStep3FragmentMembersInjector;

  private Provider<RetrieveStep3Presenter> retrieveStep3PresenterProvider;

  /**
   * Shared by the RetrieveStep3 and RegisterStep1 presenter factories. Each get delegates to the
   * ApplicationComponent, and nothing is cached at this level.
   */
  private Provider<RetrofitManager> getRetrofitManagerProvider;

  /**
   * Shared by the RegisterStep1 presenter factory and both list adapter factories.
   */
  private Provider<Context> getContextProvider;

  private MembersInjector<RegisterStep1Fragment> registerStep1FragmentMembersInjector;

  private Provider<RegisterStep1Presenter> registerStep1PresenterProvider;

  private MembersInjector<RegisterStep2Fragment> registerStep2FragmentMembersInjector;

  private Provider<RegisterStep2Presenter> registerStep2PresenterProvider;

  private MembersInjector<RegisterStep3Fragment> registerStep3FragmentMembersInjector;

  private Provider<RegisterStep3Presenter> registerStep3PresenterProvider;

  private MembersInjector<DeviceListPresenter> deviceListPresenterMembersInjector;

  private Provider<DeviceListPresenter> deviceListPresenterProvider;

  private Provider<DeviceListAdapter> deviceListAdapterProvider;

  private MembersInjector<DeviceListFragment> deviceListFragmentMembersInjector;

  private MembersInjector<MainMenuFragment> mainMenuFragmentMembersInjector;

  /**
   * One provider object backs both the MainMenuFragment and the MainServiceFragment injectors.
   */
  private Provider<DeviceTypePresenter> deviceTypePresenterProvider;

  private MembersInjector<MainServiceFragment> mainServiceFragmentMembersInjector;

  private MembersInjector<DemoDeviceListPresenter> demoDeviceListPresenterMembersInjector;

  private Provider<DemoDeviceListPresenter> demoDeviceListPresenterProvider;

  private Provider<DemoDeviceListAdapter> demoDeviceListAdapterProvider;

  private MembersInjector<DemoDeviceListFragment> demoDeviceListFragmentMembersInjector;

  /**
   * Private, so instances only come from Builder.build, which has already checked that both
   * dependencies are set before initialize reads them.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each assignment reads fields set by earlier lines, so moving a line above
   * the provider it uses would pass null into its create call. For example,
   * getRetrofitManagerProvider must be assigned before retrieveStep3PresenterProvider, and
   * getContextProvider before registerStep1PresenterProvider.
   */
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    // The no-op members injector means this component puts nothing into the presenter's fields;
    // only the factory is involved in producing it.
    this.retrieveStep1PresenterProvider =
        RetrieveStep1Presenter_Factory.create(MembersInjectors.<RetrieveStep1Presenter>noOp());

    this.retrieveStep1FragmentMembersInjector =
        RetrieveStep1Fragment_MembersInjector.create(retrieveStep1PresenterProvider);

    this.retrieveStep2PresenterProvider =
        RetrieveStep2Presenter_Factory.create(MembersInjectors.<RetrieveStep2Presenter>noOp());

    this.retrieveStep2FragmentMembersInjector =
        RetrieveStep2Fragment_MembersInjector.create(retrieveStep2PresenterProvider);

    this.getRetrofitManagerProvider =
        new ApplicationComponentGetRetrofitManager(builder.applicationComponent);

    // Besides the no-op injector, this factory also takes the RetrofitManager provider, so that
    // dependency reaches the presenter through the factory.
    this.retrieveStep3PresenterProvider =
        RetrieveStep3Presenter_Factory.create(
            MembersInjectors.<RetrieveStep3Presenter>noOp(), getRetrofitManagerProvider);

    this.retrieveStep3FragmentMembersInjector =
        RetrieveStep3Fragment_MembersInjector.create(retrieveStep3PresenterProvider);

    this.getContextProvider = new ApplicationComponentGetContext(builder.applicationComponent);

    this.registerStep1PresenterProvider =
        RegisterStep1Presenter_Factory.create(
            MembersInjectors.<RegisterStep1Presenter>noOp(),
            getContextProvider,
            getRetrofitManagerProvider);

    this.registerStep1FragmentMembersInjector =
        RegisterStep1Fragment_MembersInjector.create(registerStep1PresenterProvider);

    this.registerStep2PresenterProvider =
        RegisterStep2Presenter_Factory.create(MembersInjectors.<RegisterStep2Presenter>noOp());

    this.registerStep2FragmentMembersInjector =
        RegisterStep2Fragment_MembersInjector.create(registerStep2PresenterProvider);

    this.registerStep3PresenterProvider =
        RegisterStep3Presenter_Factory.create(MembersInjectors.<RegisterStep3Presenter>noOp());

    this.registerStep3FragmentMembersInjector =
        RegisterStep3Fragment_MembersInjector.create(registerStep3PresenterProvider);

    // Unlike the presenters above, DeviceListPresenter gets a real members injector, fed by
    // DeviceListModel_Factory, and that injector is handed to the presenter factory on the next
    // step.
    this.deviceListPresenterMembersInjector =
        DeviceListPresenter_MembersInjector.create(DeviceListModel_Factory.create());

    this.deviceListPresenterProvider =
        DeviceListPresenter_Factory.create(deviceListPresenterMembersInjector);

    this.deviceListAdapterProvider =
        DeviceListAdapter_Factory.create(
            MembersInjectors.<DeviceListAdapter>noOp(), getContextProvider);

    // This fragment receives two providers, presenter and adapter, and the adapter's own factory
    // depends on the application Context.
    this.deviceListFragmentMembersInjector =
        DeviceListFragment_MembersInjector.create(deviceListPresenterProvider, deviceListAdapterProvider);

    this.deviceTypePresenterProvider =
        DeviceTypePresenter_Factory.create(MembersInjectors.<DeviceTypePresenter>noOp());

    this.mainMenuFragmentMembersInjector =
        MainMenuFragment_MembersInjector.create(deviceTypePresenterProvider);

    this.mainServiceFragmentMembersInjector =
        MainServiceFragment_MembersInjector.create(deviceTypePresenterProvider);

    // Mirrors the device list wiring: a model factory feeds the presenter's members injector,
    // which goes to the presenter factory. The fragment injector then takes that presenter
    // provider plus an adapter provider built on the Context.
    this.demoDeviceListPresenterMembersInjector =
        DemoDeviceListPresenter_MembersInjector.create(DemoDeviceListModel_Factory.create());

    this.demoDeviceListPresenterProvider =
        DemoDeviceListPresenter_Factory.create(demoDeviceListPresenterMembersInjector);

    this.demoDeviceListAdapterProvider =
        DemoDeviceListAdapter_Factory.create(
            MembersInjectors.<DemoDeviceListAdapter>noOp(), getContextProvider);

    this.demoDeviceListFragmentMembersInjector =
        DemoDeviceListFragment_MembersInjector.create(
            demoDeviceListPresenterProvider, demoDeviceListAdapterProvider);
  }

  /**
   * Only this method reads provideActivityProvider; none of the fragment injectors take it.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject method passes the fragment to its own injector, which sets the fragment's injected
   * fields from the providers wired in initialize.
   */
  @Override
  public void inject(RetrieveStep1Fragment fragment) {
    retrieveStep1FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RetrieveStep2Fragment fragment) {
    retrieveStep2FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RetrieveStep3Fragment fragment) {
    retrieveStep3FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RegisterStep1Fragment fragment) {
    registerStep1FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RegisterStep2Fragment fragment) {
    registerStep2FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RegisterStep3Fragment fragment) {
    registerStep3FragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DeviceListFragment fragment) {
    deviceListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainMenuFragment fragment) {
    mainMenuFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MainServiceFragment fragment) {
    mainServiceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DemoDeviceListFragment fragment) {
    demoDeviceListFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Both setters must be called before build, because neither value has a default.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type. The module is checked first, so when
     * both are missing only FragmentModule is reported.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * checkNotNull rejects null here, so a null argument fails at the setter rather than at build.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Same null rule for the application component, which build also requires.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the ApplicationComponent's getRetrofitManager method into a Provider, so factories can
   * take it like any other dependency.
   */
  private static class ApplicationComponentGetRetrofitManager
      implements Provider<RetrofitManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetRetrofitManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Calls the ApplicationComponent on every get and throws with the given message if it returns
     * null, so a missing manager fails at injection time.
     */
    @Override
    public RetrofitManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.getRetrofitManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as the RetrofitManager adapter, but for the application's Context; getContext is
   * called again on each get.
   */
  private static class ApplicationComponentGetContext implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGetContext(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
