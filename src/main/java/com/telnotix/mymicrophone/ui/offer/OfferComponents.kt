/*
 * Compose pieces of the subscription offer screen: a title, a paged feature carousel with dot
 * indicators, the buy and continue-limited actions, and a collapsible terms panel.
 * StartOfferFeaturesComponent creates one pager state and shares it between the indicator row and
 * the HorizontalPager. A coroutine in that component ticks a timer that fills the active indicator
 * and, when the timer runs out, scrolls the pager to the next page. Clicks go back to
 * caller-supplied callbacks. SubInfoComponent reads only a SubscriptionProduct's id and prices to
 * choose its terms text.
 */
package com.telnotix.mymicrophone.ui.offer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.ConfigurationCompat
import com.bratatix.mymicrophone.R
import com.telnotix.mymicrophone.ui.offer.billing_utils.SubscriptionProduct
import com.telnotix.mymicrophone.utils.Colors
import com.telnotix.mymicrophone.utils.Fonts
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Typed with a RowScope receiver so it can be passed straight in as a Button content slot.
 * Upper-casing with Locale.ROOT keeps the label independent of the device locale.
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

/**
 * Centred title of up to three lines. On tablets the line height (34 sp) is below the font size
 * (37 sp), so the lines sit tightly together.
 */
@Composable
fun StartOfferTitleComponent(
    modifier: Modifier = Modifier,
    isTablet: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.real_recording_studio).uppercase(Locale.ROOT),
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            color = Color.White.copy(alpha = 0.9f),
            fontSize = if (isTablet) 37.sp else 24.sp,
            fontFamily = Fonts.RALEWAY_BLACK,
            textAlign = TextAlign.Center,
            lineHeight = if (isTablet) 34.sp else 26.sp,
            maxLines = 3
        )
    }
}

/**
 * contentWidth is used as a count of dp. Each page is 85% of it, so part of the neighbouring page
 * can stay visible.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StartOfferFeaturesComponent(
    modifier: Modifier = Modifier,
    contentWidth: Int,
    isTablet: Boolean = false,
) {
    // The page count is fixed at FEATURE_COUNT. featuresNames and featuresIcons below are indexed
    // by page, so each needs that many entries.
    val pagerState = rememberPagerState(
        pageCount = { SliderIndicatorAnimationConstants.FEATURE_COUNT }
    )
    val numberOfPages = SliderIndicatorAnimationConstants.FEATURE_COUNT

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // nextPage holds the page the timer last scrolled to. currentTime runs from
        // START_INDICATOR_TIME up to MAX_INDICATOR_TIME and then resets.
        val nextPage = remember { mutableStateOf(SliderIndicatorAnimationConstants.FEATURE_ID_0) }
        val currentTime = remember { mutableStateOf(SliderIndicatorAnimationConstants.START_INDICATOR_TIME) }
        // Advances the slide timer and scrolls to the next page every 3 seconds
        LaunchedEffect(key1 = true) {
            // The effect is keyed on a constant, so it starts once and loops until the row leaves
            // composition. Each tick waits at least 10 ms and adds 0.03, so reaching 3 takes about
            // 100 ticks, which is at least about one second per slide.
            delay(SliderIndicatorAnimationConstants.DELAY_BEFORE_START_PAINTING)
            while (true) {
                currentTime.value = currentTime.value
                    .plus(SliderIndicatorAnimationConstants.TIME_DIF)
                // When time runs out, the timer resets and the pager advances. animateScrollToPage
                // suspends, so ticking pauses while the scroll plays.
                if (currentTime.value >= SliderIndicatorAnimationConstants.MAX_INDICATOR_TIME) {
                    currentTime.value = SliderIndicatorAnimationConstants.START_INDICATOR_TIME
                    // The next page is based on pagerState.currentPage, so after a manual swipe
                    // the auto-advance continues from the swiped-to page. The last page wraps to
                    // page 0.
                    nextPage.value =
                        if (pagerState.currentPage == (numberOfPages - 1)) {
                            SliderIndicatorAnimationConstants.FEATURE_ID_0
                        } else {
                            pagerState.currentPage + 1
                        }
                    pagerState.animateScrollToPage(nextPage.value)
                }
                delay(SliderIndicatorAnimationConstants.DELAY_BEFORE_START_PAINTING)
            }
        }
        // One indicator per page. Pages that aren't current draw as 10 dp dark gray dots.
        for (index in 0..<numberOfPages) {
            val color = Color.DarkGray
            val indicatorModifier = if (pagerState.currentPage == index) {
                // The pill animation applies only when the current page is the one the timer
                // scrolled to. After a manual swipe to another page, the active indicator stays a
                // 10 dp dot.
                if (pagerState.currentPage == nextPage.value) {
                    val isAnimating = remember {
                        mutableStateOf(false)
                    }
                    val size: Float by animateFloatAsState(
                        targetValue = if (!isAnimating.value) {
                            10f
                        } else {
                            SliderIndicatorAnimationConstants.INDICATOR_WIDTH
                        },
                        animationSpec = tween(
                            durationMillis = 200,
                            easing = FastOutLinearInEasing
                        ),
                        finishedListener = { _ ->
                            isAnimating.value = false
                        }
                    )
                    // Setting the flag during composition switches the target from 10 to
                    // INDICATOR_WIDTH, so the pill widens from 10 to 50 dp over 200 ms.
                    isAnimating.value = true
                    Modifier
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(color = color)
                        .width(size.dp)
                        .height(10.dp)
                } else {
                    Modifier
                        .padding(4.dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(color = color)
                        .size(10.dp)
                }
            } else {
                Modifier
                    .padding(4.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(color = color)
                    .size(10.dp)
            }

            // A Box stacks the white progress bar on top of the indicator shape.
            Box {
                Box(modifier = indicatorModifier)
                val isShowingAnimationActive = remember {
                    mutableStateOf(false)
                }
                // Only the current page's indicator gets the progress bar.
                if (pagerState.currentPage == index) {
                    // Progress bar width grows with the elapsed slide time
                    val multiplier = 1f / (SliderIndicatorAnimationConstants.MAX_INDICATOR_TIME * 0.02f)
                    // The multiplier is 1/(3*0.02), about 16.7, so the bar is currentTime*16.7 dp
                    // wide: 0 at the start and 50 dp at time 3, matching INDICATOR_WIDTH. A
                    // zero-length tween makes the width follow the timer directly.
                    val size: Float by animateFloatAsState(
                        targetValue = currentTime.value.times(multiplier),
                        animationSpec = tween(
                            durationMillis = 0,
                            easing = FastOutLinearInEasing
                        ),
                        finishedListener = { _ ->
                            isShowingAnimationActive.value = false
                        }
                    )
                    isShowingAnimationActive.value = true
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(color = Color.White)
                            .width(size.dp)
                            .height(10.dp)
                    )
                }
            }
        }
    }
    // contentWidth is converted to dp as given, with no pixel conversion.
    val pageWidth = (contentWidth * 0.85f).dp
    // Names and icons are matched by position, so the two lists must stay in the same order.
    val featuresNames = listOf(
        R.string.feautre_auto_voice_correction,
        R.string.your_device_microphone,
        R.string.unlimited_feature,
        R.string.effects_feature,
    )

    val featuresIcons = listOf(
        R.drawable.ic_feature_ai,
        R.drawable.ic_micro,
        R.drawable.ic_unlimited,
        R.drawable.ic_effects,
    )

    // Start padding is larger on tablets. Only the last page gets end padding, so it doesn't sit
    // against the edge once scrolled fully.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier,
        pageSize = PageSize.Fixed(pageWidth)
    ) { page ->
        StartOfferFeatureComponent(
            modifier = Modifier
                .padding(
                    start = if (isTablet) 32.dp else 24.dp,
                    end = if (page == numberOfPages - 1) 24.dp else 0.dp
                ),
            icon = featuresIcons[page],
            name = stringResource(id = featuresNames[page]),
            isTablet = isTablet,
        )
    }
}

/**
 * A rounded, translucent card with an icon and a label. The icon's content description reuses the
 * label text.
 */
@Composable
private fun StartOfferFeatureComponent(
    modifier: Modifier = Modifier,
    icon: Int,
    name: String,
    isTablet: Boolean = false,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color.White.copy(alpha = 0.1f))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val verticalPadding = if (isTablet) 18.dp else 14.dp
            Icon(
                painter =
                painterResource(icon),
                contentDescription = name,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        top = verticalPadding,
                        bottom = verticalPadding,
                        start = 22.dp,
                        end = 8.dp,
                    )
                    .size(if (isTablet) 64.dp else 54.dp),
                tint = Color.White
            )
            Text(
                text = name,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 22.dp,
                    ),
                color = Color.White,
                fontSize = if (isTablet) 17.sp else 13.sp,
                fontFamily = Fonts.RALEWAY_BOLD,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Previews the card with the default phone sizing.
 */
@Preview
@Composable
fun FeaturePreview() {
    StartOfferFeatureComponent(
        icon = R.drawable.ic_feature_ai,
        name = "name",
    )
}

/**
 * The button calls onClick and the small "continue with limited" text calls onClose. On tablets
 * the button takes 80% of the width and is 72 dp tall.
 */
@Composable
fun StartOfferBuyBtnComponent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClose: () -> Unit = {},
    isTablet: Boolean = false,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(
                    horizontal = 16.dp
                )
                .fillMaxWidth(if (isTablet) 0.8f else 1f)
                .height(if (isTablet) 72.dp else 58.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Colors.PURPLE
            ),
            contentPadding = PaddingValues(horizontal = 25.dp)
        ) {
            Text(
                text = stringResource(R.string.start_trial),
                color = Color.White,
                fontSize = if (isTablet) 18.sp else 16.sp,
                fontFamily = Fonts.RALEWAY_BOLD,
            )
        }
        Text(
            text = stringResource(R.string.continue_with_limited),
            modifier = Modifier
                .padding(top = if (isTablet) 20.dp else 16.dp)
                .clickable(
                    onClick = onClose
                ),
            color = Color.White,
            fontSize = if (isTablet) 12.sp else 10.sp,
            fontFamily = Fonts.RALEWAY_REGULAR,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.so_subs),
            modifier = Modifier
                .padding(top = 8.dp),
            color = Color.White,
            fontSize = if (isTablet) 12.sp else 10.sp,
            fontFamily = Fonts.RALEWAY_REGULAR
        )
    }
}

/**
 * Returns the first locale in the current configuration's locale list, or null if that list has
 * none.
 */
@Composable
fun getCurrentLocale(): Locale? {
    val configuration = LocalConfiguration.current
    return ConfigurationCompat.getLocales(configuration)[0]
}

/**
 * The terms label calls onClick, and visibility comes from infoIsShown, so the caller must keep
 * and toggle that state. A null product still renders, showing "..." as the details.
 */
@Composable
fun SubInfoComponent(
    modifier: Modifier = Modifier,
    product: SubscriptionProduct?,
    onClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
    onTermsOfUseClick: () -> Unit = {},
    infoIsShown: Boolean = false,
    isTrial3Month: Boolean,
    isTrial1Month: Boolean,
    isTablet: Boolean = false,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.subscription_terms),
            modifier = Modifier
                .padding(top = 8.dp, bottom = if (isTablet) 20.dp else 8.dp)
                .clickable(onClick = onClick),
            color = Color.White,
            fontSize = if (isTablet) 12.sp else 10.sp,
            fontFamily = Fonts.RALEWAY_REGULAR
        )
        // The text is chosen by product id. "1month" with a trial shows the sale price and the
        // regular price. The other cases show only the price. Any other id, or a null product,
        // gives "...". A missing price also becomes "...". For example, "3monthsub" with
        // isTrial3Month false uses the no-trial string with that price.
        val subscriptionInfo = when (product?.id) {
            "1month" -> {
                if (isTrial1Month) {
                    stringResource(
                        R.string.terms_and_conditions_1_month,
                        product?.salePrice ?: "...",
                        product?.price ?: "..."
                    )
                } else {
                    stringResource(R.string.terms_and_conditions_1_month_no_sale, product?.price ?: "...")
                }
            }

            "3monthsub" -> {
                if (isTrial3Month) {
                    stringResource(R.string.terms_and_conditions_3_month, product?.price ?: "...")
                } else {
                    stringResource(R.string.terms_and_conditions_3_month_no_trial, product?.price ?: "...")
                }
            }

            else -> {
                "..."
            }
        }
        // Only the enter transition is set, so hiding uses AnimatedVisibility's default exit.
        AnimatedVisibility(
            visible = infoIsShown,
            enter = fadeIn() + expandIn(expandFrom = Alignment.BottomCenter)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = subscriptionInfo,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    color = Color.White,
                    fontSize = if (isTablet) 12.sp else 10.sp,
                    fontFamily = Fonts.RALEWAY_REGULAR
                )
                // clickable comes before padding, so the padding is part of the touch target.
                Text(
                    text = stringResource(id = R.string.so_policy_btn),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            onClick = onPrivacyClick
                        )
                        .padding(horizontal = 8.dp)
                        .padding(top = 16.dp),
                    color = Color.White,
                    fontSize = if (isTablet) 12.sp else 10.sp,
                    fontFamily = Fonts.RALEWAY_BOLD,
                    textDecoration = TextDecoration.Underline
                )
                // The same order as the privacy link: the padding around the terms label is
                // clickable.
                Text(
                    text = stringResource(id = R.string.so_terms_btn),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable(
                            onClick = onTermsOfUseClick
                        )
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = if (isTablet) 12.sp else 10.sp,
                    fontFamily = Fonts.RALEWAY_BOLD,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}
