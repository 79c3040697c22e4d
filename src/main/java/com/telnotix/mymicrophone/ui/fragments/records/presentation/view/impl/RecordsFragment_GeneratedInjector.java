/*
 * Declares the single hook that injects the dependencies of a RecordsFragment.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl;

public interface RecordsFragment_GeneratedInjector {
  void injectRecordsFragment(RecordsFragment recordsFragment);
}
