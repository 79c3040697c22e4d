/*
 * Fills a MainMenuFragment's billingInteractor field with a BillingContract taken from a provider.
 * injectMembers asks the provider for one value on each call and hands it to the static
 * injectBillingInteractor, which callers can also use directly when they already hold a contract.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainMenuFragment_MembersInjector implements MembersInjector<MainMenuFragment> {
  private final Provider<BillingContract> billingInteractorProvider;

  /**
   * Private, so instances are made only through create.
   */
  private MainMenuFragment_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(MainMenuFragment instance) {
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<MainMenuFragment> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new MainMenuFragment_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(MainMenuFragment instance,
      BillingContract billingInteractor) {
    // A plain field write with no null check, and it only compiles if the field is not private.
    instance.billingInteractor = billingInteractor;
  }
}
