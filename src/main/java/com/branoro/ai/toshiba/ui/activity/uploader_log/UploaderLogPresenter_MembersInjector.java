/*
 * Dagger members injector that sets UploaderLogPresenter's package-visible model field from a
 * provider. injectMembers refuses a null instance; the static injectModel does the same assignment
 * without that check.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploaderLogPresenter_MembersInjector
    implements MembersInjector<UploaderLogPresenter> {
  private final Provider<UploaderLogModel> modelProvider;

  public UploaderLogPresenter_MembersInjector(Provider<UploaderLogModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<UploaderLogPresenter> create(
      Provider<UploaderLogModel> modelProvider) {
    return new UploaderLogPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(UploaderLogPresenter instance) {
    // Fails fast with a clear message instead of failing on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider lookup on each injection; whether this yields a shared or new model depends
    // on the provider's binding.
    instance.model = modelProvider.get();
  }

  public static void injectModel(
      UploaderLogPresenter instance, Provider<UploaderLogModel> modelProvider) {
    instance.model = modelProvider.get();
  }
}
