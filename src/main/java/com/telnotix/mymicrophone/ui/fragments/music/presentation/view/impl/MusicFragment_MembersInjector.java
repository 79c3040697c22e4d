/*
 * Assigns a BillingContract to a MusicFragment's billingInteractor field. The injector keeps one
 * provider, set once through create; injectMembers reads a value from it per call and delegates
 * the write to the static injectBillingInteractor.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl;

import com.telnotix.mymicrophone.ui.offer.billing_utils.billing_contract.BillingContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MusicFragment_MembersInjector implements MembersInjector<MusicFragment> {
  private final Provider<BillingContract> billingInteractorProvider;

  /**
   * Private; create is the only way to obtain an instance.
   */
  private MusicFragment_MembersInjector(Provider<BillingContract> billingInteractorProvider) {
    this.billingInteractorProvider = billingInteractorProvider;
  }

  @Override
  public void injectMembers(MusicFragment instance) {
    injectBillingInteractor(instance, billingInteractorProvider.get());
  }

  public static MembersInjector<MusicFragment> create(
      Provider<BillingContract> billingInteractorProvider) {
    return new MusicFragment_MembersInjector(billingInteractorProvider);
  }

  public static void injectBillingInteractor(MusicFragment instance,
      BillingContract billingInteractor) {
    // Requires the field to be reachable from this package, so it cannot be private.
    instance.billingInteractor = billingInteractor;
  }
}
