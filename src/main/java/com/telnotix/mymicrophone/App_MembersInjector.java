/*
 * Sets App's billingContract field to a Lazy wrapper over the provider instead of an instance, so
 * no BillingContract is created during injection. DoubleCheck.lazy calls the provider on the first
 * get() only and returns that same cached object on every later get(), across threads.
 */
package com.telnotix.mymicrophone;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<BillingContract> billingContractProvider;

  private App_MembersInjector(Provider<BillingContract> billingContractProvider) {
    this.billingContractProvider = billingContractProvider;
  }

  @Override
  public void injectMembers(App instance) {
    injectBillingContract(instance, DoubleCheck.lazy(billingContractProvider));
  }

  public static MembersInjector<App> create(Provider<BillingContract> billingContractProvider) {
    return new App_MembersInjector(billingContractProvider);
  }

  public static void injectBillingContract(App instance,
      Lazy<BillingContract> billingContract) {
    instance.billingContract = billingContract;
  }
}
