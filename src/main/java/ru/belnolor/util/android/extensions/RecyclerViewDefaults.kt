package ru.belnolor.util.android.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * The usual setup of a screen's list: no change animations and no over-scroll glow.
 */
fun RecyclerView.setupDefaults() = setupRecyclerView()

/** A list whose items change in place: no item animations at all. */
fun RecyclerView.disableAnimations() {
    itemAnimator = null
}
