/*
 * Stacks a full-screen looping VideoView under a scrollable column of the offer components. The
 * screen holds only two pieces of state. The first is infoIsShown, which SubInfoComponent's click
 * toggles and which is passed back to it. The second is an endlessly reversing zoom value that
 * scales the buy button. isTablet is computed once from the configuration and handed to every
 * child. Purchase, close, link and plan-selection callbacks are passed through unchanged; the
 * screen itself only lays them out.
 */
package com.telnotix.mymicrophone.ui.offer

import android.net.Uri
import android.widget.VideoView
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.telnotix.mymicrophone.ui.offer.billing_utils.SubscriptionProduct

/**
 * The offer: a looping background video under the title, the feature slides, the two plans, the
 * buy button (its "continue" link closes the offer) and the subscription terms with the privacy
 * and terms links. Cheat swipes on the screen trigger the debug push where one is given.
 */
@Composable
fun OfferScreen(
    isThreeMonthsTrial: Boolean,
    isMonthTrial: Boolean,
    openTou: () -> Unit,
    openPrivacy: () -> Unit,
    onCloseClick: () -> Unit,
    onBuyClick: () -> Unit,
    activeProduct: SubscriptionProduct?,
    allProducts: List<SubscriptionProduct?>,
    subscriptionOptions: List<() -> Unit>,
    videoUri: Uri,
    onDebugTriggerPush: (() -> Unit)?,
) {
    val configuration = LocalConfiguration.current
    // smallestScreenWidthDp does not change with rotation, so a phone in landscape stays
    // non-tablet. For example, 411 gives false and 600 gives true.
    val isTablet = configuration.smallestScreenWidthDp >= 600
    // Held only by remember, so the terms panel starts closed again whenever the composition is
    // recreated.
    var infoIsShown by remember { mutableStateOf(false) }
    // RepeatMode.Reverse runs the scale from the initial value to the target and back, forever,
    // with each leg taking ZOOM_DURATION_VALUE milliseconds.
    val zoom by rememberInfiniteTransition(label = "buy").animateFloat(
        initialValue = ButtonZoomAnimationConstants.ZOOM_INITIAL_VALUE,
        targetValue = ButtonZoomAnimationConstants.ZOOM_TARGET_VALUE,
        animationSpec = infiniteRepeatable(
            tween(ButtonZoomAnimationConstants.ZOOM_DURATION_VALUE),
            RepeatMode.Reverse,
        ),
        label = "zoom",
    )

    // The black background shows until the video's first frame. Without a debug callback an empty
    // Modifier is chained, so no cheat gesture detection is added.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .then(if (onDebugTriggerPush != null) Modifier.cheatSwipes(onDebugTriggerPush) else Modifier)
    ) {
        // The factory runs only when the view is created, so it reads videoUri from the first
        // composition.
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    setVideoURI(videoUri)
                    // Looping is set on the MediaPlayer once it is prepared, and playback starts
                    // only then.
                    setOnPreparedListener { player ->
                        player.isLooping = true
                        start()
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        // systemBarsPadding keeps the content clear of the system bars while the video behind
        // fills the whole screen. Scrolling lets small screens reach the terms at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StartOfferTitleComponent(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                isTablet = isTablet,
            )
            // Gets the full screen width in dp, not the width of the column.
            StartOfferFeaturesComponent(
                contentWidth = configuration.screenWidthDp,
                isTablet = isTablet,
            )
            // Receives the plan list and the selection callbacks exactly as given to the screen.
            SubscriptionsComponent(
                modifier = Modifier.padding(16.dp),
                products = allProducts,
                selectProductEvents = subscriptionOptions,
                isTrial3Month = isThreeMonthsTrial,
                isTrial1Month = isMonthTrial,
                isTablet = isTablet,
            )
            // scale only changes drawing, not layout, so the pulsing button never shifts its
            // neighbours.
            StartOfferBuyBtnComponent(
                modifier = Modifier.scale(zoom),
                onClick = onBuyClick,
                onClose = onCloseClick,
                isTablet = isTablet,
            )
            // The toggle lambda flips state owned here, and that state is then passed back as
            // infoIsShown.
            SubInfoComponent(
                product = activeProduct,
                onClick = { infoIsShown = !infoIsShown },
                onPrivacyClick = openPrivacy,
                onTermsOfUseClick = openTou,
                infoIsShown = infoIsShown,
                isTrial3Month = isThreeMonthsTrial,
                isTrial1Month = isMonthTrial,
                isTablet = isTablet,
            )
        }
    }
}
