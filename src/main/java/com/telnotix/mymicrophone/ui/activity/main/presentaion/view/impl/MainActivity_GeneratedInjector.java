/*
 * Declares the hook through which a Hilt component injects MainActivity.
 */
package com.telnotix.mymicrophone.ui.activity.main.presentaion.view.impl;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
