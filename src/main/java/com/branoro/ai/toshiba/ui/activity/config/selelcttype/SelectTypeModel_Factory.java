/*
 * Supplies a new SelectTypeModel on each get(), and one shared stateless factory instance serves
 * every caller.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import dagger.internal.Factory;

public final class SelectTypeModel_Factory implements Factory<SelectTypeModel> {
  private static final SelectTypeModel_Factory INSTANCE = new SelectTypeModel_Factory();

  @Override
  public SelectTypeModel get() {
    return new SelectTypeModel();
  }

  public static Factory<SelectTypeModel> create() {
    return INSTANCE;
  }
}
