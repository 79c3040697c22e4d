package com.telnotix.mymicrophone.ui.offer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.utils.Fonts
import java.util.Locale

/**
 * Upper-casing with Locale.ROOT keeps the label independent of device locale rules such as the
 * Turkish dotted i.
 */
object OfferComponents {
    /** Content of the start-record button: upper-cased, centered white label. */
    internal val startRecordButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.start_record_name).uppercase(Locale.ROOT),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.White,
            fontSize = 19.sp,
            fontFamily = Fonts.RALEWAY_BLACK,
            textAlign = TextAlign.Center,
        )
    }
}
