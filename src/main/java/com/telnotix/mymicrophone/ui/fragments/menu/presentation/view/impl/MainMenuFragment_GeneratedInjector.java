/*
 * Declares the single hook that injects the dependencies of a MainMenuFragment.
 */
package com.telnotix.mymicrophone.ui.fragments.menu.presentation.view.impl;

public interface MainMenuFragment_GeneratedInjector {
  void injectMainMenuFragment(MainMenuFragment mainMenuFragment);
}
