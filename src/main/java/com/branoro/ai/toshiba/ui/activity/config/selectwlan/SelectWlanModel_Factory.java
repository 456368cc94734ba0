/*
 * Supplies SelectWlanModel objects through one shared factory instance: create always returns that
 * instance, while each get builds a new model.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import dagger.internal.Factory;

public final class SelectWlanModel_Factory implements Factory<SelectWlanModel> {
  private static final SelectWlanModel_Factory INSTANCE = new SelectWlanModel_Factory();

  @Override
  public SelectWlanModel get() {
    return new SelectWlanModel();
  }

  public static Factory<SelectWlanModel> create() {
    return INSTANCE;
  }
}
