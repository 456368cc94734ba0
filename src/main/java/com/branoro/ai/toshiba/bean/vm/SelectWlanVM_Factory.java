/*
 * Supplies SelectWlanVM instances for Dagger. Every get call constructs a new object and passes it
 * through the stored members injector before returning it; the static create method wraps a given
 * injector in a new factory.
 */
package com.branoro.ai.toshiba.bean.vm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectWlanVM_Factory implements Factory<SelectWlanVM> {
  private final MembersInjector<SelectWlanVM> selectWlanVMMembersInjector;

  public SelectWlanVM_Factory(MembersInjector<SelectWlanVM> selectWlanVMMembersInjector) {
    this.selectWlanVMMembersInjector = selectWlanVMMembersInjector;
  }

  @Override
  public SelectWlanVM get() {
    return MembersInjectors.injectMembers(selectWlanVMMembersInjector, new SelectWlanVM());
  }

  public static Factory<SelectWlanVM> create(
      MembersInjector<SelectWlanVM> selectWlanVMMembersInjector) {
    return new SelectWlanVM_Factory(selectWlanVMMembersInjector);
  }
}
