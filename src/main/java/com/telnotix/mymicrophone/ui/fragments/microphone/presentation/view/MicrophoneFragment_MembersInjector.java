/*
 * Sets a MicrophoneFragment's billingInteractor field to a BillingContract. create wraps a
 * provider; each injectMembers call fetches a fresh value from that provider and passes it to the
 * static injectBillingInteractor, the only place the field is written.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MicrophoneFragment_MembersInjector implements MembersInjector<MicrophoneFragment> {
  private final Provider<BillingContract> billingInteractorProvider;

  private MicrophoneFragment_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(MicrophoneFragment instance) {
    // The provider is asked on every injection, so whether fragments share one contract depends on
    // how that provider is bound.
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<MicrophoneFragment> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new MicrophoneFragment_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(MicrophoneFragment instance,
      BillingContract billingInteractor) {
    // Overwrites any earlier value without checks; a null contract is stored as given.
    instance.billingInteractor = billingInteractor;
  }
}
