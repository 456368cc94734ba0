/*
 * Builds CommonToolbarVM instances for Dagger: get() takes the current Activity from its provider,
 * constructs a new view model with it, then runs the members injector on that object before
 * returning it.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommonToolbarVM_Factory implements Factory<CommonToolbarVM> {
  private final MembersInjector<CommonToolbarVM> commonToolbarVMMembersInjector;
  private final Provider<Activity> activityProvider;

  public CommonToolbarVM_Factory(MembersInjector<CommonToolbarVM> commonToolbarVMMembersInjector,
      Provider<Activity> activityProvider) {
    this.commonToolbarVMMembersInjector = commonToolbarVMMembersInjector;
    this.activityProvider = activityProvider;
  }

  @Override
  public CommonToolbarVM get() {
    // Creates a new instance on every call; any sharing must come from a scope wrapped around this
    // factory.
    return MembersInjectors.injectMembers(commonToolbarVMMembersInjector, new CommonToolbarVM(activityProvider.get()));
  }

  public static Factory<CommonToolbarVM> create(
      MembersInjector<CommonToolbarVM> commonToolbarVMMembersInjector,
      Provider<Activity> activityProvider) {
    return new CommonToolbarVM_Factory(commonToolbarVMMembersInjector, activityProvider);
  }
}
