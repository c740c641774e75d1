package ru.belnolor.util.android.extensions

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * List changes are animated by the recycler's own item animator.
 */
fun RecyclerView.applyDefaultTransition() {
    itemAnimator = DefaultItemAnimator()
}

/**
 * The recycler animates nothing itself, so a transition run on its parent animates the changes.
 */
fun RecyclerView.applyCustomTransition() {
    itemAnimator = null
}
