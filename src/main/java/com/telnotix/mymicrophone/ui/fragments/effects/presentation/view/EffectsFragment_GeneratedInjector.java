/*
 * Declares an injection entry point for an EffectsFragment instance.
 */
package com.telnotix.mymicrophone.ui.fragments.effects.presentation.view;

public interface EffectsFragment_GeneratedInjector {
  void injectEffectsFragment(EffectsFragment effectsFragment);
}
