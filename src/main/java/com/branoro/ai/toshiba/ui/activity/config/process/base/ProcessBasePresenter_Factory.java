/*
 * Dagger factory that builds a ProcessBasePresenter with its no-argument constructor and then runs
 * the supplied members injector on it, so each get() call returns a new presenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.base;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProcessBasePresenter_Factory implements Factory<ProcessBasePresenter> {
  private final MembersInjector<ProcessBasePresenter> processBasePresenterMembersInjector;

  public ProcessBasePresenter_Factory(
      MembersInjector<ProcessBasePresenter> processBasePresenterMembersInjector) {
    this.processBasePresenterMembersInjector = processBasePresenterMembersInjector;
  }

  @Override
  public ProcessBasePresenter get() {
    return MembersInjectors.injectMembers(
        processBasePresenterMembersInjector, new ProcessBasePresenter());
  }

  /**
   * Static entry point that only wraps the injector; nothing is built until get() is called.
   */
  public static Factory<ProcessBasePresenter> create(
      MembersInjector<ProcessBasePresenter> processBasePresenterMembersInjector) {
    return new ProcessBasePresenter_Factory(processBasePresenterMembersInjector);
  }
}
