/*
 * Dagger members injector for the feedback activity. It holds providers for the toolbar view model
 * and the presenter. injectMembers fills the inherited lazy toolbar field through the base
 * activity injector, then assigns a presenter taken from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.feedback;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;
  private final Provider<FeedBackPresenter> mPresenterProvider;

  public FeedBackActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<FeedBackPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedBackActivity> create(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<FeedBackPresenter> mPresenterProvider) {
    return new FeedBackActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // Rejects null with an explicit message rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base injector so the inherited field is filled the same way for every
    // activity.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // Provider get is called once for each injection.
    instance.mPresenter = mPresenterProvider.get();
  }
}
