/*
 * Supplies a `BridgeStoreClient` by calling `provideBillingInstance` on the `AppModule` singleton.
 * A null result is rejected with a `NullPointerException`. The factory keeps no state, so one
 * shared instance serves every `create()` call.
 */
package com.telnotix.mymicrophone.di;

import com.ixtenia.bridgestore.BridgeStoreClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBillingInstanceFactory implements Factory<BridgeStoreClient> {
  @Override
  public BridgeStoreClient get() {
    return provideBillingInstance();
  }

  public static AppModule_ProvideBillingInstanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BridgeStoreClient provideBillingInstance() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingInstance());
  }

  /**
   * The holder class is loaded only on the first `create()` call, and the JVM guarantees that
   * `INSTANCE` is initialised exactly once, even across threads.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideBillingInstanceFactory INSTANCE = new AppModule_ProvideBillingInstanceFactory();
  }
}
