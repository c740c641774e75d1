package ru.belnolor.util.android.utils.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that shows one kind of [UiData]. T is declared `out` so that a holder of a
 * narrower type can stand where a holder of UiData is expected; the adapter only binds a holder
 * with the data its delegate accepted.
 */
abstract class TypedViewHolder<out T : UiData>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Inflates layoutId into parent without attaching it.
     */
    constructor(parent: ViewGroup, layoutId: Int) : this(
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    )

    abstract fun bind(data: @UnsafeVariance T)
}
