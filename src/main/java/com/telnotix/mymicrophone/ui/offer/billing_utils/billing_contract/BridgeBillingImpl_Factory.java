/*
 * Builds BridgeBillingImpl objects from a Context and a store client. create keeps one provider
 * for each; every get call reads both providers and passes their values to newInstance, which only
 * invokes the constructor. newInstance also serves callers that already hold both values.
 */
package com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract;

import android.content.Context;

import com.ixtenia.bridgestore.BridgeStoreClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BridgeBillingImpl_Factory implements Factory<BridgeBillingImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BridgeStoreClient> clientProvider;

  /**
   * Private, so instances are made only through create.
   */
  private BridgeBillingImpl_Factory(Provider<Context> contextProvider,
      Provider<BridgeStoreClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BridgeBillingImpl get() {
    // The context provider is read before the client provider, matching the constructor's argument
    // order.
    return newInstance(contextProvider.get(), clientProvider.get());
  }

  public static BridgeBillingImpl_Factory create(Provider<Context> contextProvider,
      Provider<BridgeStoreClient> clientProvider) {
    return new BridgeBillingImpl_Factory(contextProvider, clientProvider);
  }

  public static BridgeBillingImpl newInstance(Context context, BridgeStoreClient client) {
    return new BridgeBillingImpl(context, client);
  }
}
