package ru.belnolor.components.view.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells on every scroll whether the list has reached its end (it can't scroll further down).
 */
class ContentEndScrollListener(
    private val onContentEnd: (isBottom: Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onContentEnd(!recyclerView.canScrollVertically(1))
    }
}
