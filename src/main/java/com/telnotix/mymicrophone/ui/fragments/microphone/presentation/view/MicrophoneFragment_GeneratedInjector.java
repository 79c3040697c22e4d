/*
 * Declares the single hook that injects the dependencies of a MicrophoneFragment.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view;

public interface MicrophoneFragment_GeneratedInjector {
  void injectMicrophoneFragment(MicrophoneFragment microphoneFragment);
}
