/*
 * One shared factory instance; each get call builds a new MyDeviceModel, so no two calls return
 * the same model.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import dagger.internal.Factory;

public final class MyDeviceModel_Factory implements Factory<MyDeviceModel> {
  private static final MyDeviceModel_Factory INSTANCE = new MyDeviceModel_Factory();

  @Override
  public MyDeviceModel get() {
    return new MyDeviceModel();
  }

  public static Factory<MyDeviceModel> create() {
    return INSTANCE;
  }
}
