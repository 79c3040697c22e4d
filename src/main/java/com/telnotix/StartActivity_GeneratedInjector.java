/*
 * Declares the hook through which ActivityC, which implements it, fills StartActivity's injected
 * fields.
 */
package com.telnotix;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
