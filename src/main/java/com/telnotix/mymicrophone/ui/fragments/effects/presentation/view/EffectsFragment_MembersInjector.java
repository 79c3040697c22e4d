/*
 * Sets the billingInteractor field of an EffectsFragment from a provider. create builds the
 * injector, and injectMembers fetches a value from the provider for each fragment it is given.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EffectsFragment_MembersInjector implements MembersInjector<EffectsFragment> {
  private final Provider<BillingContract> billingInteractorProvider;

  private EffectsFragment_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(EffectsFragment instance) {
    // get() is called on every injection; whether it returns a shared instance is up to the
    // provider.
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<EffectsFragment> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new EffectsFragment_MembersInjector(billingInteractorProvider);
  }

  // Static so the field can be assigned without an injector instance.
  public static void injectBillingInteractor(EffectsFragment instance,
      BillingContract billingInteractor) {
    instance.billingInteractor = billingInteractor;
  }
}
