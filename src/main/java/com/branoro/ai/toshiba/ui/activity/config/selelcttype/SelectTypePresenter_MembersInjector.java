/*
 * Sets a SelectTypePresenter's two injected fields: the Retrofit manager as a lazy handle and the
 * model taken from its provider right away.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import com.branoro.ai.toshiba.data.http.RetrofitManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SelectTypePresenter_MembersInjector
    implements MembersInjector<SelectTypePresenter> {
  private final Provider<RetrofitManager> retrofitManagerProvider;

  private final Provider<SelectTypeModel> mModelProvider;

  public SelectTypePresenter_MembersInjector(
      Provider<RetrofitManager> retrofitManagerProvider,
      Provider<SelectTypeModel> mModelProvider) {
    this.retrofitManagerProvider = retrofitManagerProvider;
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<SelectTypePresenter> create(
      Provider<RetrofitManager> retrofitManagerProvider,
      Provider<SelectTypeModel> mModelProvider) {
    return new SelectTypePresenter_MembersInjector(
        retrofitManagerProvider, mModelProvider);
  }

  @Override
  public void injectMembers(SelectTypePresenter instance) {
    // A null presenter fails fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The manager is created on the first get() and that instance is reused afterwards.
    instance.retrofitManager = DoubleCheck.lazy(retrofitManagerProvider);
    // The model is obtained right away, so initVM can read its list immediately.
    instance.mModel = mModelProvider.get();
  }

  /**
   * Single-field setters that use the same lazy or immediate rule as injectMembers.
   */
  public static void injectRetrofitManager(
      SelectTypePresenter instance, Provider<RetrofitManager> retrofitManagerProvider) {
    instance.retrofitManager = DoubleCheck.lazy(retrofitManagerProvider);
  }

  public static void injectMModel(
      SelectTypePresenter instance, Provider<SelectTypeModel> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
