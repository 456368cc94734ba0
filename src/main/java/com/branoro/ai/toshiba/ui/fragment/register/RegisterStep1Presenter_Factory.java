/*
 * Builds RegisterStep1Presenter for dependency injection. get() takes a Context and a
 * RetrofitManager from their providers and passes them to the presenter's constructor in that
 * order. It then runs the members injector on the new instance before returning it. create is a
 * static shortcut to the constructor with the same three arguments.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import android.content.Context;

import com.branoro.ai.toshiba.data.http.RetrofitManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterStep1Presenter_Factory implements Factory<RegisterStep1Presenter> {
  private final MembersInjector<RegisterStep1Presenter> registerStep1PresenterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<RetrofitManager> mRetrofitManagerProvider;

  public RegisterStep1Presenter_Factory(
      MembersInjector<RegisterStep1Presenter> registerStep1PresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<RetrofitManager> mRetrofitManagerProvider) {
    this.registerStep1PresenterMembersInjector = registerStep1PresenterMembersInjector;
    this.contextProvider = contextProvider;
    this.mRetrofitManagerProvider = mRetrofitManagerProvider;
  }

  @Override
  public RegisterStep1Presenter get() {
    // A new presenter is made on every call, and both providers are asked each time, so their own
    // scoping decides whether the Context and RetrofitManager are shared.
    return MembersInjectors.injectMembers(
        registerStep1PresenterMembersInjector,
        new RegisterStep1Presenter(contextProvider.get(), mRetrofitManagerProvider.get()));
  }

  public static Factory<RegisterStep1Presenter> create(
      MembersInjector<RegisterStep1Presenter> registerStep1PresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<RetrofitManager> mRetrofitManagerProvider) {
    return new RegisterStep1Presenter_Factory(
        registerStep1PresenterMembersInjector, contextProvider, mRetrofitManagerProvider);
  }
}
