/*
 * Holds two compile-time float constants that are visible only within the module.
 */
package com.telnotix.mymicrophone.ui.offer

internal object IconRotation {
    const val ICON_DOWN = 270f
    const val ICON_UP = 90f
}
