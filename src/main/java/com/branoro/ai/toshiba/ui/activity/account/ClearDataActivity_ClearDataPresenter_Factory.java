/*
 * Builds ClearDataPresenter instances. Each get() creates a new presenter with the no-argument
 * constructor and runs the stored members injector on it before returning it, so no instance is
 * shared between calls.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity.ClearDataPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClearDataActivity_ClearDataPresenter_Factory implements Factory<ClearDataPresenter> {
  private final MembersInjector<ClearDataPresenter> clearDataPresenterMembersInjector;

  public ClearDataActivity_ClearDataPresenter_Factory(
      MembersInjector<ClearDataPresenter> clearDataPresenterMembersInjector) {
    this.clearDataPresenterMembersInjector = clearDataPresenterMembersInjector;
  }

  @Override
  public ClearDataPresenter get() {
    // MembersInjectors.injectMembers returns the object it was given after injecting it, so the
    // fresh presenter comes straight back.
    return MembersInjectors.injectMembers(clearDataPresenterMembersInjector, new ClearDataPresenter());
  }

  // Static entry point equivalent to the constructor.
  public static Factory<ClearDataPresenter> create(
      MembersInjector<ClearDataPresenter> clearDataPresenterMembersInjector) {
    return new ClearDataActivity_ClearDataPresenter_Factory(clearDataPresenterMembersInjector);
  }
}
