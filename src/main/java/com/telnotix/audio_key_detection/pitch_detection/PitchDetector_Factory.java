/*
 * Supplies PitchDetector objects that need no dependencies; create returns one shared factory held
 * lazily in InstanceHolder, while get builds a new PitchDetector each call.
 */
package com.telnotix.audio_key_detection.pitch_detection;

import dagger.internal.Factory;

public final class PitchDetector_Factory implements Factory<PitchDetector> {
  @Override
  public PitchDetector get() {
    return newInstance();
  }

  public static PitchDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PitchDetector newInstance() {
    return new PitchDetector();
  }

  private static final class InstanceHolder {
    static final PitchDetector_Factory INSTANCE = new PitchDetector_Factory();
  }
}
