/*
 * Supplies WPSConfigStep1VM instances for Dagger. Every get call constructs a new object with the
 * no-argument constructor and passes it through the stored members injector before returning it;
 * create wraps a given injector in a new factory.
 */
package com.branoro.ai.toshiba.bean.vm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WPSConfigStep1VM_Factory implements Factory<WPSConfigStep1VM> {
  private final MembersInjector<WPSConfigStep1VM> wPSConfigStep1VMMembersInjector;

  public WPSConfigStep1VM_Factory(MembersInjector<WPSConfigStep1VM> wPSConfigStep1VMMembersInjector) {
    this.wPSConfigStep1VMMembersInjector = wPSConfigStep1VMMembersInjector;
  }

  @Override
  public WPSConfigStep1VM get() {
    return MembersInjectors.injectMembers(wPSConfigStep1VMMembersInjector, new WPSConfigStep1VM());
  }

  public static Factory<WPSConfigStep1VM> create(
      MembersInjector<WPSConfigStep1VM> wPSConfigStep1VMMembersInjector) {
    return new WPSConfigStep1VM_Factory(wPSConfigStep1VMMembersInjector);
  }
}
