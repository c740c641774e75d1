package ru.belnolor.components.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

/**
 * Remembers a [LazyListState] and triggers [onLoadMore] whenever the user scrolls close
 * enough to the end of the list.
 *
 * Triggering is debounced by the derived state: the LaunchedEffect re-runs only when
 * "should load" toggles.
 *
 * @param prefetchDistance How many trailing items count as "near end". Default: 2.
 * @param onLoadMore Invoked when [LazyListState] reaches the end region.
 */
@Composable
public fun rememberPaginationListState(
    prefetchDistance: Int = 2,
    onLoadMore: () -> Unit,
): LazyListState {
    // Holds the list position across recompositions and is returned so the caller can attach it to
    // its lazy list.
    val listState = rememberLazyListState()

    val shouldLoadMore by remember {
        derivedStateOf {
            listState.isNearEnd(prefetchDistance)
        }
    }

    // Keyed on the boolean, so onLoadMore fires once each time shouldLoadMore flips to true.
    // Staying near the end does not re-fire it until the flag drops and rises again.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            onLoadMore()
        }
    }

    return listState
}

private fun LazyListState.isNearEnd(prefetchDistance: Int): Boolean {
    // -1 when nothing is laid out.
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    val total = layoutInfo.totalItemsCount

    // With 20 items and prefetchDistance 2, this is true once index 18 is visible. `> 0` keeps an
    // empty list (-1) and a list showing only index 0 from triggering.
    return lastVisible > 0 && lastVisible >= total - prefetchDistance
}
