/*
 * Dagger members injector for SimpleLinksActivity, which uses the same presenter type as the WPS
 * guide screen. It sets the lazy toolbar view model through BaseActivity's injector and assigns a
 * presenter taken from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleLinksActivity_MembersInjector
    implements MembersInjector<SimpleLinksActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ConfigWpsGuidePresenter> mPresenterProvider;

  public SimpleLinksActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigWpsGuidePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SimpleLinksActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigWpsGuidePresenter> mPresenterProvider) {
    return new SimpleLinksActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SimpleLinksActivity instance) {
    // Fails with NullPointerException on a null target before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // Runs after the toolbar injection and makes one provider get() for each call.
    instance.mPresenter = mPresenterProvider.get();
  }
}
