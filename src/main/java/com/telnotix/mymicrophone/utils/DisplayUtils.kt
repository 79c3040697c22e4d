/*
 * Context extensions that return the usable window size in pixels. On API 30 and later they use
 * the current window bounds minus the system-bar insets, whether or not the bars are visible;
 * earlier versions use the default display's metrics.
 */
package com.telnotix.mymicrophone.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

fun Context.getDisplayHeight(): Int {
    var height: Int
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // From API 30, system bar insets are subtracted even while the bars are hidden. Older devices
    // report the default display's metrics instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        val bounds = windowMetrics.bounds
        // Example: bounds height 2400 with a top inset of 80 and a bottom inset of 48 gives 2272.
        height = bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        height = displayMetrics.heightPixels
    }

    return height
}

/**
 * Same approach as getDisplayHeight, but on the horizontal axis.
 */
fun Context.getDisplayWidth(): Int {
    var width: Int
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        val bounds = windowMetrics.bounds
        // Example: bounds width 2400 with a right inset of 132 and no left inset gives 2268.
        width = bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        width = displayMetrics.widthPixels
    }

    return width
}
