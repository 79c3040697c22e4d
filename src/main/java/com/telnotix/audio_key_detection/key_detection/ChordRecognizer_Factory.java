/*
 * Supplies ChordRecognizer objects that need no dependencies; create returns one shared factory
 * held lazily in InstanceHolder, while get builds a new ChordRecognizer each call.
 */
package com.telnotix.audio_key_detection.key_detection;

import dagger.internal.Factory;

public final class ChordRecognizer_Factory implements Factory<ChordRecognizer> {
  @Override
  public ChordRecognizer get() {
    return newInstance();
  }

  public static ChordRecognizer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChordRecognizer newInstance() {
    return new ChordRecognizer();
  }

  private static final class InstanceHolder {
    static final ChordRecognizer_Factory INSTANCE = new ChordRecognizer_Factory();
  }
}
