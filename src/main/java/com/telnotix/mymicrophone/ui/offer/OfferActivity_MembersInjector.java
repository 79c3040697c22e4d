/*
 * Gives an OfferActivity its billingInteractor, a BillingContract pulled from a provider. create
 * stores the provider; injectMembers fetches one value per call and passes it to the static
 * injectBillingInteractor, which writes the field.
 */
package com.telnotix.mymicrophone.ui.offer;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OfferActivity_MembersInjector implements MembersInjector<OfferActivity> {
  private final Provider<BillingContract> billingInteractorProvider;

  /**
   * Private constructor; instances come only from create.
   */
  private OfferActivity_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(OfferActivity instance) {
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<OfferActivity> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new OfferActivity_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(OfferActivity instance,
      BillingContract billingInteractor) {
    // Direct assignment; the field must not be private for this to compile.
    instance.billingInteractor = billingInteractor;
  }
}
