package ru.belnolor.util.android.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The usual setup of a screen's list: no change animations and no over-scroll glow.
 */
fun RecyclerView.setupDefaults() = setupRecyclerView()

/** A list whose items change in place: no item animations at all. */
fun RecyclerView.disableAnimations() {
    itemAnimator = null
}

/**
 * A selection strip whose items change in place: without change animations the list keeps its
 * scroll position when the selected item is rebound.
 */
fun RecyclerView.fixRecyclerViewScrollOnSelectionDespiteDisabledCache() {
    disableChangeItemAnimator()
}

/** A list inside a scrolling screen: it scrolls with the screen, not on its own. */
fun RecyclerView.syncScrollFormWorkWithoutDraw() {
    isNestedScrollingEnabled = false
}

fun RecyclerView.disableChangeAnimations() = disableChangeItemAnimator()

/** No overscroll glow at the list's edges. */
fun RecyclerView.disableScrollEffects() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

fun RecyclerView.applyDefaultSettings() = setupRecyclerView()
