/*
 * Builds SelectTypePresenter instances by calling the no-argument constructor and then passing the
 * new object through the presenter's members injector, so retrofitManager and mModel are set
 * before it is returned.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectTypePresenter_Factory implements Factory<SelectTypePresenter> {
  private final MembersInjector<SelectTypePresenter> selectTypePresenterMembersInjector;

  public SelectTypePresenter_Factory(
      MembersInjector<SelectTypePresenter> selectTypePresenterMembersInjector) {
    this.selectTypePresenterMembersInjector = selectTypePresenterMembersInjector;
  }

  @Override
  public SelectTypePresenter get() {
    // Each get() returns a fresh presenter, and none is cached here.
    return MembersInjectors.injectMembers(
        selectTypePresenterMembersInjector, new SelectTypePresenter());
  }

  public static Factory<SelectTypePresenter> create(
      MembersInjector<SelectTypePresenter> selectTypePresenterMembersInjector) {
    return new SelectTypePresenter_Factory(selectTypePresenterMembersInjector);
  }
}
