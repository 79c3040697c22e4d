/*
 * Fills StartActivity's billingInteractor field. injectMembers asks the provider for a
 * BillingContract on each call and passes it to the static injectBillingInteractor, which writes
 * the package-visible field directly. The field is therefore set before onCreate reads it,
 * provided the activity is injected first.
 */
package com.telnotix;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<BillingContract> billingInteractorProvider;

  private StartActivity_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(StartActivity instance) {
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<StartActivity> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new StartActivity_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(StartActivity instance,
      BillingContract billingInteractor) {
    instance.billingInteractor = billingInteractor;
  }
}
