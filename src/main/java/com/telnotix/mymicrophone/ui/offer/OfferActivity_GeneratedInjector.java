/*
 * Declares the single hook that injects the dependencies of an OfferActivity.
 */
package com.telnotix.mymicrophone.ui.offer;

public interface OfferActivity_GeneratedInjector {
  void injectOfferActivity(OfferActivity offerActivity);
}
