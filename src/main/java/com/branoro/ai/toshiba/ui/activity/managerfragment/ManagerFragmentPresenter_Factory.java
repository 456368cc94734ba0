/*
 * A Dagger Factory that supplies ManagerFragmentPresenter instances, so the presenter's @Inject
 * constructor can be satisfied from a component.
 */
package com.branoro.ai.toshiba.ui.activity.managerfragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ManagerFragmentPresenter_Factory implements Factory<ManagerFragmentPresenter> {
  private final MembersInjector<ManagerFragmentPresenter> managerFragmentPresenterMembersInjector;

  public ManagerFragmentPresenter_Factory(
      MembersInjector<ManagerFragmentPresenter> managerFragmentPresenterMembersInjector) {
    this.managerFragmentPresenterMembersInjector = managerFragmentPresenterMembersInjector;
  }

  @Override
  public ManagerFragmentPresenter get() {
    // Each call builds a new presenter with the no-argument constructor. It runs the members
    // injector on that presenter and returns the same instance.
    return MembersInjectors.injectMembers(
        managerFragmentPresenterMembersInjector, new ManagerFragmentPresenter());
  }

  /**
   * A static entry point that wraps the given members injector. No presenter is built until get is
   * called.
   */
  public static Factory<ManagerFragmentPresenter> create(
      MembersInjector<ManagerFragmentPresenter> managerFragmentPresenterMembersInjector) {
    return new ManagerFragmentPresenter_Factory(managerFragmentPresenterMembersInjector);
  }
}
