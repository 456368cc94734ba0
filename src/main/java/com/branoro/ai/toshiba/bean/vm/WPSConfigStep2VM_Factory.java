/*
 * Supplies WPSConfigStep2VM instances for Dagger. Every get call constructs a new object with the
 * no-argument constructor and passes it through the stored members injector before returning it;
 * create wraps a given injector in a new factory.
 */
package com.branoro.ai.toshiba.bean.vm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WPSConfigStep2VM_Factory implements Factory<WPSConfigStep2VM> {
  private final MembersInjector<WPSConfigStep2VM> wPSConfigStep2VMMembersInjector;

  public WPSConfigStep2VM_Factory(MembersInjector<WPSConfigStep2VM> wPSConfigStep2VMMembersInjector) {
    this.wPSConfigStep2VMMembersInjector = wPSConfigStep2VMMembersInjector;
  }

  @Override
  public WPSConfigStep2VM get() {
    return MembersInjectors.injectMembers(wPSConfigStep2VMMembersInjector, new WPSConfigStep2VM());
  }

  public static Factory<WPSConfigStep2VM> create(
      MembersInjector<WPSConfigStep2VM> wPSConfigStep2VMMembersInjector) {
    return new WPSConfigStep2VM_Factory(wPSConfigStep2VMMembersInjector);
  }
}
