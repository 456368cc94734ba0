/*
 * Builds RetrieveStep3Presenter for dependency injection. get() pulls a RetrofitManager from its
 * provider, passes it to the presenter's @Inject constructor, then runs the members injector on
 * the new object and returns it. create is a static shortcut to the constructor and takes the same
 * two arguments.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import com.branoro.ai.toshiba.data.http.RetrofitManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RetrieveStep3Presenter_Factory implements Factory<RetrieveStep3Presenter> {
  private final MembersInjector<RetrieveStep3Presenter> retrieveStep3PresenterMembersInjector;
  private final Provider<RetrofitManager> mRetrofitManagerProvider;

  public RetrieveStep3Presenter_Factory(
      MembersInjector<RetrieveStep3Presenter> retrieveStep3PresenterMembersInjector,
      Provider<RetrofitManager> mRetrofitManagerProvider) {
    this.retrieveStep3PresenterMembersInjector = retrieveStep3PresenterMembersInjector;
    this.mRetrofitManagerProvider = mRetrofitManagerProvider;
  }

  @Override
  public RetrieveStep3Presenter get() {
    // Each call makes a new presenter and asks the provider again, so whether RetrofitManager is
    // shared is decided by that provider.
    return MembersInjectors.injectMembers(
        retrieveStep3PresenterMembersInjector,
        new RetrieveStep3Presenter(mRetrofitManagerProvider.get()));
  }

  public static Factory<RetrieveStep3Presenter> create(
      MembersInjector<RetrieveStep3Presenter> retrieveStep3PresenterMembersInjector,
      Provider<RetrofitManager> mRetrofitManagerProvider) {
    return new RetrieveStep3Presenter_Factory(
        retrieveStep3PresenterMembersInjector, mRetrofitManagerProvider);
  }
}
