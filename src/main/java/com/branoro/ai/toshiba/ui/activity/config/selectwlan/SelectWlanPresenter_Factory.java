/*
 * Builds SelectWlanPresenter objects and passes each new one through the stored members injector
 * before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectWlanPresenter_Factory implements Factory<SelectWlanPresenter> {
  private final MembersInjector<SelectWlanPresenter> selectWlanPresenterMembersInjector;

  public SelectWlanPresenter_Factory(
      MembersInjector<SelectWlanPresenter> selectWlanPresenterMembersInjector) {
    this.selectWlanPresenterMembersInjector = selectWlanPresenterMembersInjector;
  }

  /**
   * The no-argument constructor runs first, so initData executes before the injector fills any
   * fields; each get returns a new presenter.
   */
  @Override
  public SelectWlanPresenter get() {
    return MembersInjectors.injectMembers(
        selectWlanPresenterMembersInjector, new SelectWlanPresenter());
  }

  public static Factory<SelectWlanPresenter> create(
      MembersInjector<SelectWlanPresenter> selectWlanPresenterMembersInjector) {
    return new SelectWlanPresenter_Factory(selectWlanPresenterMembersInjector);
  }
}
