package com.telnotix.mymicrophone.utils

import androidx.compose.ui.graphics.Color

/** Colours of the Compose screens. */
object Colors {
    val PURPLE = Color(0xFF7B3FE4)
}
