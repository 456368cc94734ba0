/*
 * Dagger factory that creates UploaderLogPresenter with its empty constructor and then runs the
 * members injector, so the model field is set before the presenter is handed out.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UploaderLogPresenter_Factory implements Factory<UploaderLogPresenter> {
  private final MembersInjector<UploaderLogPresenter> uploaderLogPresenterMembersInjector;

  public UploaderLogPresenter_Factory(
      MembersInjector<UploaderLogPresenter> uploaderLogPresenterMembersInjector) {
    this.uploaderLogPresenterMembersInjector = uploaderLogPresenterMembersInjector;
  }

  @Override
  public UploaderLogPresenter get() {
    // Construction and field injection happen together here, so no caller sees a presenter whose
    // model is still null.
    return MembersInjectors.injectMembers(
        uploaderLogPresenterMembersInjector, new UploaderLogPresenter());
  }

  /**
   * Static entry point used by the generated component to wire this factory to its injector.
   */
  public static Factory<UploaderLogPresenter> create(
      MembersInjector<UploaderLogPresenter> uploaderLogPresenterMembersInjector) {
    return new UploaderLogPresenter_Factory(uploaderLogPresenterMembersInjector);
  }
}
