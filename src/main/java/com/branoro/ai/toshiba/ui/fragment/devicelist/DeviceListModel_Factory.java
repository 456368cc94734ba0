/*
 * Dagger factory kept as one shared instance since it holds no state; each get builds a new
 * DeviceListModel through its no-argument constructor.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import dagger.internal.Factory;

public final class DeviceListModel_Factory implements Factory<DeviceListModel> {
  private static final DeviceListModel_Factory INSTANCE = new DeviceListModel_Factory();

  @Override
  public DeviceListModel get() {
    return new DeviceListModel();
  }

  public static Factory<DeviceListModel> create() {
    return INSTANCE;
  }
}
