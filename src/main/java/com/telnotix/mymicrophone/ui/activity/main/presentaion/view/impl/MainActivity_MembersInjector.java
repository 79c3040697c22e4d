/*
 * Fills `MainActivity`'s `billingInteractor` field. `injectMembers` takes one value from the
 * provider on each call and hands it to the static `injectBillingInteractor`. That method assigns
 * the field directly, which is possible only because the field is package-private and this class
 * shares its package. Code already holding a `BillingContract` can call it without a provider.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BillingContract> billingInteractorProvider;

  private MainActivity_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new MainActivity_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(MainActivity instance,
      BillingContract billingInteractor) {
    instance.billingInteractor = billingInteractor;
  }
}
