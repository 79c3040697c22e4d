/*
 * Sets a RecordsFragment's billingContract field from a provider of BillingContract. injectMembers
 * takes one value from the provider on each call and forwards it to the static
 * injectBillingContract, which performs the actual field write and can be called on its own.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RecordsFragment_MembersInjector implements MembersInjector<RecordsFragment> {
  private final Provider<BillingContract> billingContractProvider;

  private RecordsFragment_MembersInjector(Provider<BillingContract> billingContractProvider) {
    this.billingContractProvider = billingContractProvider;
  }

  @Override
  public void injectMembers(RecordsFragment instance) {
    // No caching here: a second injection asks the provider again.
    injectBillingContract(instance, billingContractProvider.get());
  }

  public static MembersInjector<RecordsFragment> create(
      Provider<BillingContract> billingContractProvider) {
    return new RecordsFragment_MembersInjector(billingContractProvider);
  }

  public static void injectBillingContract(RecordsFragment instance,
      BillingContract billingContract) {
    // Stores the argument as given, null included, and replaces any earlier value.
    instance.billingContract = billingContract;
  }
}
