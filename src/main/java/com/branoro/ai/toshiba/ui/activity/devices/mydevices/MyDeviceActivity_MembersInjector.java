/*
 * Fills a MyDeviceActivity's injected fields from three providers. The toolbar view model goes
 * through the base activity's injector, and the presenter is fetched at once. The four adapter
 * fields each get their own DoubleCheck.lazy over one shared adapter provider. Each Lazy calls the
 * provider at most once and then returns its cached adapter, so whether the four fields hold
 * distinct adapters depends on how that provider is bound. The static inject methods each set one
 * adapter field from a given provider.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.adapter.MyDevicesAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MyDeviceActivity_MembersInjector implements MembersInjector<MyDeviceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<MyDevicePresenter> mPresenterProvider;

  /**
   * One provider serves all four adapter fields, which is why its name joins the four field names.
   */
  private final Provider<MyDevicesAdapter> devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider;

  public MyDeviceActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<MyDevicePresenter> mPresenterProvider,
      Provider<MyDevicesAdapter> devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider =
        devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider;
  }

  public static MembersInjector<MyDeviceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<MyDevicePresenter> mPresenterProvider,
      Provider<MyDevicesAdapter> devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider) {
    return new MyDeviceActivity_MembersInjector(
        toolbarVMProvider,
        mPresenterProvider,
        devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider);
  }

  @Override
  public void injectMembers(MyDeviceActivity instance) {
    // Rejects null before any field is touched, so a failed call leaves no partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar is set first, then the presenter is fetched right away. The adapter provider is
    // only called when the activity first calls get() on each Lazy.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    // Separate DoubleCheck.lazy wrappers keep one cache per field. Sharing a single wrapper would
    // make all four fields return the same adapter.
    instance.lazyDevicesAdapter =
        DoubleCheck.lazy(
            devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider);
    instance.lazyFromSharedDevicesAdapter =
        DoubleCheck.lazy(
            devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider);
    instance.lazySharedDevicesAdapter =
        DoubleCheck.lazy(
            devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider);
    instance.lazyUnShareDevicesAdapter =
        DoubleCheck.lazy(
            devicesAdapterAndFromSharedDevicesAdapterAndSharedDevicesAdapterAndUnShareDevicesAdapterProvider);
  }

  /**
   * Sets only the own-devices adapter field; the three methods below do the same for their own
   * fields.
   */
  public static void injectLazyDevicesAdapter(
      MyDeviceActivity instance, Provider<MyDevicesAdapter> lazyDevicesAdapterProvider) {
    instance.lazyDevicesAdapter = DoubleCheck.lazy(lazyDevicesAdapterProvider);
  }

  public static void injectLazyFromSharedDevicesAdapter(
      MyDeviceActivity instance, Provider<MyDevicesAdapter> lazyFromSharedDevicesAdapterProvider) {
    instance.lazyFromSharedDevicesAdapter =
        DoubleCheck.lazy(lazyFromSharedDevicesAdapterProvider);
  }

  public static void injectLazySharedDevicesAdapter(
      MyDeviceActivity instance, Provider<MyDevicesAdapter> lazySharedDevicesAdapterProvider) {
    instance.lazySharedDevicesAdapter = DoubleCheck.lazy(lazySharedDevicesAdapterProvider);
  }

  public static void injectLazyUnShareDevicesAdapter(
      MyDeviceActivity instance, Provider<MyDevicesAdapter> lazyUnShareDevicesAdapterProvider) {
    instance.lazyUnShareDevicesAdapter = DoubleCheck.lazy(lazyUnShareDevicesAdapterProvider);
  }
}
