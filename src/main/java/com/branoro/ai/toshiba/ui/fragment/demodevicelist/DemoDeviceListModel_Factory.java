/*
 * Dagger factory that hands out one shared stateless instance, whose get builds a new
 * DemoDeviceListModel on every call.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import dagger.internal.Factory;

public final class DemoDeviceListModel_Factory implements Factory<DemoDeviceListModel> {
  private static final DemoDeviceListModel_Factory INSTANCE = new DemoDeviceListModel_Factory();

  @Override
  public DemoDeviceListModel get() {
    return new DemoDeviceListModel();
  }

  public static Factory<DemoDeviceListModel> create() {
    return INSTANCE;
  }
}
