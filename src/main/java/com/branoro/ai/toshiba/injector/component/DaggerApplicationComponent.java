/*
 * Application-wide Dagger component. The Builder requires an ApplicationModule, and build()
 * creates the component. initialize wraps the module's Context and RetrofitManager factories in
 * DoubleCheck providers, which getContext and getRetrofitManager read from. The providers live on
 * this instance, so one component yields one shared Context and one shared RetrofitManager, while
 * a second component would build its own.
 */
package com.branoro.ai.toshiba.injector.component;

import android.content.Context;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.http.RetrofitManager;
import com.branoro.ai.toshiba.injector.module.ApplicationModule;
import com.branoro.ai.toshiba.injector.module.ApplicationModule_ProvideContextFactory;
import com.branoro.ai.toshiba.injector.module.ApplicationModule_ProvideRetrofitManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<RetrofitManager> provideRetrofitManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both bindings are @Singleton, so each is wrapped in DoubleCheck and built once for the life of
   * this component.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.provideRetrofitManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitManagerFactory.create(builder.applicationModule));
  }

  @Override
  public Context getContext() {
    // The first call runs ApplicationModule.provideContext, which returns getApplicationContext()
    // of the MainApplication the module was given.
    return provideContextProvider.get();
  }

  @Override
  public RetrofitManager getRetrofitManager() {
    // Returns the same RetrofitManager on every call; the module's new RetrofitManager() runs only
    // on the first.
    return provideRetrofitManagerProvider.get();
  }

  /**
   * MainApplication has no @Inject members, so this injects nothing.
   */
  @Override
  public void inject(MainApplication application) {
    MembersInjectors.<MainApplication>noOp().injectMembers(application);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Calling build() without applicationModule(...) fails here, because the module's only
      // constructor needs the MainApplication and cannot be called on the caller's behalf.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected with a NullPointerException at this setter rather than later at
      // build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
