/*
 * Abstract view holder for a collapsing head: subclasses report its height and collapse fraction
 * and apply an offset.
 */
package ru.belnolor.components.view.adapter

import android.view.ViewGroup
import ru.belnolor.util.android.utils.recycler.BaseViewHolder

abstract class BaseHeadViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder(parent, layoutId) {

    abstract val headHeight: Int
    abstract val collapseFraction: Float
    abstract fun applyOffset(offset: Int)
}
