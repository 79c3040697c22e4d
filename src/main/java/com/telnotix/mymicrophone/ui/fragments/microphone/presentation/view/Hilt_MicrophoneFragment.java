/*
 * MicrophoneFragment gets its fields from a lazily built fragment component manager, which
 * injection and generatedComponent share. The injected flag allows only one injector call per
 * instance.
 */
package com.telnotix.mymicrophone.ui.fragments.microphone.presentation.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by MicrophoneFragment, written in Hilt's generated style (the build runs
 * no Hilt Gradle plugin): it injects MicrophoneFragment when it is attached to its activity.
 */
public abstract class Hilt_MicrophoneFragment extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MicrophoneFragment() {
    super();
  }

  Hilt_MicrophoneFragment(int contentLayoutId) {
    // Fragment inflates the given layout id as this fragment's view.
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injects only after super.onAttach has tied the fragment to its host, so the component can be
    // reached.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: once the volatile field is set, no lock is taken, and the inner
    // check stops a second manager from being built in a race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Reattaching after a detach calls onAttach again; the flag keeps fields from being injected a
    // second time.
    if (!injected) {
      injected = true;
      ((MicrophoneFragment_GeneratedInjector) this.generatedComponent()).injectMicrophoneFragment(UnsafeCasts.<MicrophoneFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models requested here are built by Hilt's fragment factory, which falls back to the
    // default one.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
