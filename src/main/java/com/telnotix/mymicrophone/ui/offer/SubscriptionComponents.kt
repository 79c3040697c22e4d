/*
 * Renders a two-option subscription picker in Compose. SubscriptionsComponent draws a translucent
 * pill holding two equal-width cards and owns which card is selected. SubscriptionComponent draws
 * one card from a possibly null product. Products and callbacks are read by position: index 0
 * feeds the first card and index 1 the second. Tapping a loaded card first moves the local
 * highlight, then runs the caller's selection callback. A card whose product is still null shows a
 * spinner and takes no taps.
 */
package com.telnotix.mymicrophone.ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.offer.billing_utils.SubscriptionProduct
import com.telnotix.mymicrophone.utils.Colors
import com.telnotix.mymicrophone.utils.debounceClickable
import com.telnotix.mymicrophone.utils.Fonts

@Composable
fun SubscriptionsComponent(
    modifier: Modifier = Modifier,
    products: List<SubscriptionProduct?>,
    selectProductEvents: List<() -> Unit> = emptyList(),
    isTrial3Month: Boolean,
    isTrial1Month: Boolean,
    isTablet: Boolean = false,
) {
    // Starts at 0, so the first card is highlighted on first composition even before any product
    // loads. The value lives only in remember, so the caller learns of a change solely through the
    // selection callbacks.
    var selectedIndex by remember { mutableStateOf(0) }

    // getOrNull keeps a short list from throwing. A missing entry becomes a null product and that
    // card shows a spinner, so an empty list renders two spinners.
    val product1month = products.getOrNull(0)
    val product3month = products.getOrNull(1)
    // Missing callbacks fall back to a no-op lambda. With the default emptyList(), tapping still
    // moves the highlight but triggers nothing else.
    val onSelect1Month = selectProductEvents.getOrElse(0) { {} }
    val onSelectSubscription3 = selectProductEvents.getOrElse(1) { {} }

    val pillHeight = if (isTablet) SubscriptionSizes.PILL_HEIGHT_TABLET else SubscriptionSizes.PILL_HEIGHT

    // The top padding reserves BADGE_SPACE above the pill, leaving room for the sale badge, which
    // a card draws shifted upward.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = SubscriptionSizes.BADGE_SPACE,
            ),
        contentAlignment = Alignment.Center
    ) {
        // Background pill shape
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(pillHeight)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.2f))
        )

        // Two subscription cards
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(pillHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // First card
            SubscriptionComponent(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                isSelected = selectedIndex == 0,
                onClick = { selectedIndex = 0 },
                product = product1month,
                onSelectSubscription = onSelect1Month,
                isTrial = isTrial1Month
            )

            // Second card
            SubscriptionComponent(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                isSelected = selectedIndex == 1,
                onClick = { selectedIndex = 1 },
                product = product3month,
                onSelectSubscription = onSelectSubscription3,
                isTrial = isTrial3Month
            )
        }
    }
}

@Composable
fun SubscriptionComponent(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit,
    product: SubscriptionProduct?,
    onSelectSubscription: () -> Unit,
    isTrial: Boolean
) {
    val textColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.5f)

    // Clipping to CircleShape comes before background and border, so the highlight keeps the pill
    // shape. The click handler is chained last and only when a product exists.
    val backgroundModifier = Modifier
        .fillMaxSize()
        .clip(CircleShape)
        .then(
            if (isSelected) {
                Modifier
                    .background(Color.LightGray.copy(alpha = 0.4f))
                    .border(
                        width = SubscriptionSizes.BORDER_WIDTH,
                        color = Color.White,
                        shape = CircleShape
                    )
            } else Modifier
        )
        .then(
            if (product != null) Modifier.debounceClickable {
                // The highlight is updated before the caller's callback runs, and both happen
                // within the same debounced click.
                onClick()
                onSelectSubscription()
            } else Modifier
        )

    // Only the ids "1month" and "3monthsub" get a label. Any other id leaves the name empty while
    // the price still shows.
    val subscriptionDisplayName = product?.let {
        when (it.id) {
            "1month" -> stringResource(R.string.one_month)
            "3monthsub" -> stringResource(R.string.three_months)
            else -> ""
        }
    } ?: ""

    // The sale badge appears only while the "1month" product is the selected card. Selecting the
    // second card hides it.
    val saleText = if (product != null && isSelected && product.id == "1month") {
        stringResource(R.string.sale_off)
    } else ""

    // All four conditions must hold. With isTrial true but the first card selected, no trial line
    // is shown.
    val trialText = if (product != null && isSelected && isTrial && product.id == "3monthsub") {
        stringResource(R.string.three_days_for_three)
    } else ""

    // Raising the selected card's zIndex to 1 makes its border and badge draw over the
    // neighbouring card where they overlap.
    Box(
        modifier = modifier.zIndex(if (isSelected) 1f else 0f),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = backgroundModifier,
            contentAlignment = Alignment.Center
        ) {
            // A null product means the data is not loaded yet. Because no click modifier was
            // attached, the spinner state cannot be selected.
            if (product == null) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp
                )
            } else {
                Column(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(
                        SubscriptionSizes.TEXT_SPACING,
                        Alignment.CenterVertically
                    )
                ) {
                    Text(
                        text = subscriptionDisplayName,
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Fonts.RALEWAY_BOLD,
                        textAlign = TextAlign.Center
                    )

                    // A null price renders as an empty line rather than the text "null", keeping
                    // the column height stable.
                    Text(
                        text = product.price.orEmpty(),
                        color = textColor,
                        fontSize = 11.sp,
                        fontFamily = Fonts.RALEWAY_REGULAR,
                        textAlign = TextAlign.Center
                    )

                    // An empty trialText stands for "not applicable", so the line is dropped
                    // instead of leaving a blank gap.
                    if (trialText.isNotEmpty()) {
                        Text(
                            text = trialText,
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 11.sp,
                            fontFamily = Fonts.RALEWAY_REGULAR,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        // The badge sits outside the clipped background Box, so its upward offset is not cut off
        // by the card's pill clip.
        if (saleText.isNotEmpty()) {
            // The badge is uppercased and centred at the top. It spans 65% of the card width, with
            // vertical padding applied after the background.
            Text(
                text = saleText.uppercase(),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = -SubscriptionSizes.BADGE_OFFSET_Y)
                    .background(
                        color = Colors.PURPLE,
                        shape = CircleShape
                    )
                    .fillMaxWidth(0.65f)
                    .padding(vertical = 4.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.gotham_pro_bold)),
                textAlign = TextAlign.Center
            )
        }
    }
}
