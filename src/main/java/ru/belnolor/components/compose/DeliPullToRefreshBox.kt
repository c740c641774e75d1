package ru.belnolor.components.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import ru.belnolor.design_system.compose.theme.AppTheme
import kotlin.math.pow

/**
 * Pull-to-refresh box with the app's custom motion curve and animated container offset.
 *
 * The indicator is rendered in [PullToRefreshContainer], while [content] receives the current
 * animated offset.
 *
 * @param isRefreshing External refreshing state used to initialize internal state.
 * @param onRefresh Callback invoked when the user triggers refresh.
 * @param modifier Modifier applied to the refresh box.
 * @param content Scrollable content that renders using the provided pull offset.
 */
@Composable
fun DeliPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(pullOffset: Int) -> Unit,
) {
    // Re-created whenever isRefreshing changes, so the parent's value wins. onRefresh sets it to
    // true first, so the spinner shows before the parent reports back.
    val refreshing = remember(isRefreshing) { mutableStateOf(isRefreshing) }
    val state = rememberPullToRefreshState()
    // Keep indicator fully shown during refresh, otherwise follow pull distance with a damped curve.
    val rawPullOffset = remember<Number>(state.distanceFraction) {
        // The 80 is raw pixels, not dp. A fraction of 0.5 gives 40^0.8 ≈ 19 px, and reaching the
        // 80.dp threshold (fraction 1) gives 80^0.8 ≈ 33 px.
        if (isRefreshing) 80 else (80 * state.distanceFraction).pow(0.8f)
    }.toInt()
    // Smooths the jump between the pull curve and the fixed 80 when refreshing starts or stops.
    val pullOffset by animateIntAsState(rawPullOffset, label = "pullOffset")

    Box(
        modifier = modifier.pullToRefresh(
            isRefreshing = refreshing.value,
            state = state,
            threshold = 80.dp,
            onRefresh = { refreshing.value = true; onRefresh() },
        ),
    ) {
        // Content receives the animated offset and decides how to shift itself.
        content(pullOffset)

        // Resets the refreshing flag after a short delay once it is set while the parent is not refreshing.
        LaunchedEffect(refreshing.value) {
            if (refreshing.value && !isRefreshing) {
                delay(500)
                refreshing.value = false
            }
        }

        // zIndex -1 draws the container beneath content even though it is declared after it.
        PullToRefreshContainer(
            offset = pullOffset,
            modifier = Modifier
                .height(80.dp)
                .align(Alignment.TopCenter)
                .zIndex(-1f),
            containerColor = AppTheme.color.background,
        ) {
            PullToRefreshIndicator(
                state = state,
                isRefreshing = refreshing.value,
            )
        }
    }
}

@Composable
private fun PullToRefreshContainer(
    offset: Int,
    modifier: Modifier = Modifier,
    containerColor: Color,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .height(80.dp)
            .fillMaxWidth()
            .graphicsLayer { translationY = offset - size.height / 2 }
            .background(containerColor),
    ) {
        content()
    }
}

@Composable
private fun PullToRefreshIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.color.primary,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Only the enter transition is given, so hiding uses the default exit.
        AnimatedVisibility(
            visible = state.distanceFraction > 0 || isRefreshing,
            enter = fadeIn(),
        ) {
            if (isRefreshing) {
                CircularProgressIndicator(
                    strokeWidth = 3.dp,
                    modifier = Modifier.size(24.dp),
                    color = containerColor,
                    trackColor = AppTheme.color.background,
                )
            } else {
                // A fixed 70% arc turns with the pull. A fraction of 0.5 rotates it 180°.
                CircularProgressIndicator(
                    progress = { 0.7f },
                    strokeWidth = 3.dp,
                    modifier = Modifier.size(24.dp).rotate(state.distanceFraction * 360),
                    color = containerColor,
                    trackColor = AppTheme.color.background,
                )
            }
        }
    }
}
