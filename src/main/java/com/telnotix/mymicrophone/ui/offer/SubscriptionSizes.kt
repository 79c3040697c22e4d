package com.telnotix.mymicrophone.ui.offer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout sizes of the subscription plan pills (phone and tablet).
 */
internal object SubscriptionSizes {
    val PILL_HEIGHT: Dp = 66.dp
    /**
     * The tablet pill is 20 dp taller than the phone pill.
     */
    val PILL_HEIGHT_TABLET: Dp = 86.dp
    val BADGE_SPACE: Dp = 16.dp
    val BADGE_OFFSET_Y: Dp = 11.dp
    val BORDER_WIDTH: Dp = 2.dp
    val TEXT_SPACING: Dp = 2.dp
}
