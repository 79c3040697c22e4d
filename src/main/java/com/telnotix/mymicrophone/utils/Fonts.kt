package com.telnotix.mymicrophone.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.bratatix.mymicrophone.R

/** Font families of the Compose screens, from res/font. */
object Fonts {
    val RALEWAY_BLACK = FontFamily(Font(R.font.raleway_black))
    val RALEWAY_BOLD = FontFamily(Font(R.font.raleway_bold))
    val RALEWAY_REGULAR = FontFamily(Font(R.font.raleway_regular))
}
