package ru.belnolor.components.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that lays out one extra screen of items beyond the visible area,
 * so rows are ready before they scroll in.
 */
open class PreCacheVerticalLinearLayoutManager(
    context: Context,
) : LinearLayoutManager(context, VERTICAL, false) {

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val extra = height
        extraLayoutSpace[0] = extra
        extraLayoutSpace[1] = extra
    }
}
