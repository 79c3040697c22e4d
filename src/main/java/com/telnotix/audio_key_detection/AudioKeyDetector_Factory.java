/*
 * Builds AudioKeyDetector objects from a ChordRecognizer provider and a PitchDetector provider.
 * create only stores the providers; nothing is built until get, which asks each provider for a
 * value on every call and passes both to newInstance, which runs the constructor directly.
 */
package com.telnotix.audio_key_detection;

import com.telnotix.audio_key_detection.key_detection.ChordRecognizer;
import com.telnotix.audio_key_detection.pitch_detection.PitchDetector;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioKeyDetector_Factory implements Factory<AudioKeyDetector> {
  private final Provider<ChordRecognizer> chordRecognizerProvider;

  private final Provider<PitchDetector> pitchDetectorProvider;

  private AudioKeyDetector_Factory(Provider<ChordRecognizer> chordRecognizerProvider,
      Provider<PitchDetector> pitchDetectorProvider) {
    this.chordRecognizerProvider = chordRecognizerProvider;
    this.pitchDetectorProvider = pitchDetectorProvider;
  }

  @Override
  public AudioKeyDetector get() {
    // Argument order matches the constructor: the chord recognizer first, then the pitch detector.
    return newInstance(chordRecognizerProvider.get(), pitchDetectorProvider.get());
  }

  public static AudioKeyDetector_Factory create(
      Provider<ChordRecognizer> chordRecognizerProvider,
      Provider<PitchDetector> pitchDetectorProvider) {
    return new AudioKeyDetector_Factory(chordRecognizerProvider, pitchDetectorProvider);
  }

  public static AudioKeyDetector newInstance(ChordRecognizer chordRecognizer,
      PitchDetector pitchDetector) {
    return new AudioKeyDetector(chordRecognizer, pitchDetector);
  }
}
