/*
 * Timing and size values for the feature carousel indicators. The timer adds TIME_DIF every
 * DELAY_BEFORE_START_PAINTING ms up to MAX_INDICATOR_TIME.
 */
package com.telnotix.mymicrophone.ui.offer

/**
 * Tunables for the slider indicator animation.
 */
internal object SliderIndicatorAnimationConstants {
    const val FEATURE_ID_0: Int = 0
    const val FEATURE_COUNT: Int = 4

    const val START_INDICATOR_TIME: Float = 0f
    const val MAX_INDICATOR_TIME: Float = 3f
    const val TIME_DIF: Float = 0.03f
    const val DELAY_BEFORE_START_PAINTING: Long = 10

    const val INDICATOR_WIDTH: Float = 50f
}
