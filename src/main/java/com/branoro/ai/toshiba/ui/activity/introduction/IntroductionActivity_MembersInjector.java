/*
 * Fills the injectable fields of an IntroductionActivity from three Dagger providers. The
 * component gets the injector through create and calls injectMembers once the activity exists. The
 * toolbar view model is handed over through the base activity's helper, while the presenter and
 * the adapter are each fetched with a single get call at injection time.
 */
package com.branoro.ai.toshiba.ui.activity.introduction;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.adapter.GuideViewPagerAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroductionActivity_MembersInjector
    implements MembersInjector<IntroductionActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<IntroductionActivity.IntroducePresenter> mPresenterProvider;

  private final Provider<GuideViewPagerAdapter> mAdapterProvider;

  public IntroductionActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<IntroductionActivity.IntroducePresenter> mPresenterProvider,
      Provider<GuideViewPagerAdapter> mAdapterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<IntroductionActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<IntroductionActivity.IntroducePresenter> mPresenterProvider,
      Provider<GuideViewPagerAdapter> mAdapterProvider) {
    return new IntroductionActivity_MembersInjector(
        toolbarVMProvider, mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(IntroductionActivity instance) {
    // A null target is rejected up front, so no provider is asked for a value that would have
    // nowhere to go.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is filled before the subclass's own fields, following the class
    // hierarchy.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMAdapter(
      IntroductionActivity instance, Provider<GuideViewPagerAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }
}
