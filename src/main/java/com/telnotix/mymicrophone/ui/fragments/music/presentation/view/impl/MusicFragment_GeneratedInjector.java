/*
 * Declares the single hook that injects the dependencies of a MusicFragment.
 */
package com.telnotix.mymicrophone.ui.fragments.music.presentation.view.impl;

public interface MusicFragment_GeneratedInjector {
  void injectMusicFragment(MusicFragment musicFragment);
}
