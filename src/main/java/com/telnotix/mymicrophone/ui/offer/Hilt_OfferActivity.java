/*
 * Injects OfferActivity through a context-available listener that the constructor registers, so
 * the fields are set during super.onCreate. The ActivityComponentManager is created lazily, once,
 * under double-checked locking. onCreate and onDestroy bracket the lifetime of the manager's
 * SavedStateHandle holders. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.telnotix.mymicrophone.ui.offer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by OfferActivity, written in Hilt's generated style (the
 * build runs no Hilt Gradle plugin): it injects OfferActivity once its context is available.
 */
public abstract class Hilt_OfferActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager published inside the synchronized block is seen by callers on the
   * unlocked path.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to one time even if the listener or inject() is invoked again.
   */
  private boolean injected = false;

  Hilt_OfferActivity() {
    super();
    // Registered in the constructor so it is in place before onCreate. ComponentActivity fires it
    // at the start of onCreate, which means code after super.onCreate already sees injected
    // fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set up after super.onCreate, by which point injection has already happened.
    componentManager().initSavedStateHandleHolders();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cleared after super.onDestroy, pairing with the setup done in onCreate.
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((OfferActivity_GeneratedInjector) this.generatedComponent()).injectOfferActivity(UnsafeCasts.<OfferActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework default factory is passed as the delegate for ViewModels that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
