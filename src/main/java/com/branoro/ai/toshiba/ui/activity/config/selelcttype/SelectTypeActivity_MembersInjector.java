/*
 * Fills a SelectTypeActivity's injected fields from three providers: the toolbar model through the
 * base activity's injector, the presenter right away, and the adapter as a lazy handle.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.adapter.SelectDeviceTypeAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SelectTypeActivity_MembersInjector implements MembersInjector<SelectTypeActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<SelectTypePresenter> mPresenterProvider;

  private final Provider<SelectDeviceTypeAdapter> selectDeviceTypeAdapterProvider;

  public SelectTypeActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SelectTypePresenter> mPresenterProvider,
      Provider<SelectDeviceTypeAdapter> selectDeviceTypeAdapterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.selectDeviceTypeAdapterProvider = selectDeviceTypeAdapterProvider;
  }

  public static MembersInjector<SelectTypeActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SelectTypePresenter> mPresenterProvider,
      Provider<SelectDeviceTypeAdapter> selectDeviceTypeAdapterProvider) {
    return new SelectTypeActivity_MembersInjector(
        toolbarVMProvider, mPresenterProvider, selectDeviceTypeAdapterProvider);
  }

  @Override
  public void injectMembers(SelectTypeActivity instance) {
    // A null activity fails fast with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter is taken from its provider immediately, while the adapter is only wrapped.
    instance.mPresenter = mPresenterProvider.get();
    // DoubleCheck.lazy makes the provider run on the first get() and caches that instance for all
    // later calls.
    instance.selectDeviceTypeAdapter = DoubleCheck.lazy(selectDeviceTypeAdapterProvider);
  }

  /**
   * Sets only the adapter field, using the same lazy wrapping as injectMembers.
   */
  public static void injectSelectDeviceTypeAdapter(
      SelectTypeActivity instance,
      Provider<SelectDeviceTypeAdapter> selectDeviceTypeAdapterProvider) {
    instance.selectDeviceTypeAdapter = DoubleCheck.lazy(selectDeviceTypeAdapterProvider);
  }
}
