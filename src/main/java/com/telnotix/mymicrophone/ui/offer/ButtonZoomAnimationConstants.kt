package com.telnotix.mymicrophone.ui.offer

/**
 * Tunables for the button zoom pulse.
 */
internal object ButtonZoomAnimationConstants {
    const val ZOOM_INITIAL_VALUE: Float = 1f
    /**
     * The button scales between 1 and 0.95, shrinking by 5% at the pulse's low point.
     */
    const val ZOOM_TARGET_VALUE: Float = 0.95f
    const val ZOOM_DURATION_VALUE: Int = 600
}
