package com.telnotix.mymicrophone.utils

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Time within which further clicks after one are ignored. */
private const val DEBOUNCE_MS = 500L

/** Like clickable, but a click within [DEBOUNCE_MS] of the last one is ignored. */
fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = composed {
    val lastClickAt = remember { mutableLongStateOf(0L) }
    clickable {
        val now = SystemClock.uptimeMillis()
        if (now - lastClickAt.longValue >= DEBOUNCE_MS) {
            lastClickAt.longValue = now
            onClick()
        }
    }
}
