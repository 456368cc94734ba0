/*
 * Supplies upload-log models. The model has no dependencies, so one shared factory instance serves
 * every request, yet each get() builds a new model.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import dagger.internal.Factory;

public final class UploaderLogModel_Factory implements Factory<UploaderLogModel> {
  private static final UploaderLogModel_Factory INSTANCE = new UploaderLogModel_Factory();

  @Override
  public UploaderLogModel get() {
    return new UploaderLogModel();
  }

  public static Factory<UploaderLogModel> create() {
    return INSTANCE;
  }
}
