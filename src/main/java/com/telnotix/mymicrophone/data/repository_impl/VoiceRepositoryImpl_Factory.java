/*
 * Builds VoiceRepositoryImpl objects for Dagger. `create` wraps the three providers, and each
 * `get()` asks each provider for a value and passes the results to `newInstance`, which calls the
 * constructor. Callers that already hold a context, API and detector can call the static
 * `newInstance` directly and skip the providers.
 */
package com.telnotix.mymicrophone.data.repository_impl;

import android.content.Context;

import com.telnotix.audio_key_detection.AudioKeyDetector;
import com.musictopia.promicrophone.data.api.VoiceApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VoiceRepositoryImpl_Factory implements Factory<VoiceRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<VoiceApi> voiceApiProvider;

  private final Provider<AudioKeyDetector> audioKeyDetectorProvider;

  private VoiceRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<VoiceApi> voiceApiProvider, Provider<AudioKeyDetector> audioKeyDetectorProvider) {
    this.contextProvider = contextProvider;
    this.voiceApiProvider = voiceApiProvider;
    this.audioKeyDetectorProvider = audioKeyDetectorProvider;
  }

  @Override
  public VoiceRepositoryImpl get() {
    // Every call builds a new repository. The providers are read at call time, in constructor
    // order.
    return newInstance(contextProvider.get(), voiceApiProvider.get(), audioKeyDetectorProvider.get());
  }

  public static VoiceRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<VoiceApi> voiceApiProvider, Provider<AudioKeyDetector> audioKeyDetectorProvider) {
    return new VoiceRepositoryImpl_Factory(contextProvider, voiceApiProvider, audioKeyDetectorProvider);
  }

  public static VoiceRepositoryImpl newInstance(Context context, VoiceApi voiceApi,
      AudioKeyDetector audioKeyDetector) {
    return new VoiceRepositoryImpl(context, voiceApi, audioKeyDetector);
  }
}
