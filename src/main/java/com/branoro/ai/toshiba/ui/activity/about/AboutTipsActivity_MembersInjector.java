/*
 * Fills the injectable fields of an AboutTipsActivity. The toolbar view-model provider is handed
 * on to the base activity's injector, and a presenter taken from its own provider is stored on the
 * activity. Both providers are fixed when the injector is built and are reused for every activity
 * it injects.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AboutTipsActivity_MembersInjector implements MembersInjector<AboutTipsActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<AboutPresenter> mPresenterProvider;

  public AboutTipsActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<AboutPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AboutTipsActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<AboutPresenter> mPresenterProvider) {
    return new AboutTipsActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(AboutTipsActivity instance) {
    // A null target is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // get() is called on every injection, so each activity receives whatever the provider yields
    // at that moment.
    instance.mPresenter = mPresenterProvider.get();
  }
}
