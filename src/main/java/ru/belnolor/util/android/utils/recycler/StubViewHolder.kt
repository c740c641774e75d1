/*
 * Empty fallback holder for view types no delegate handles; bind does nothing.
 */
package ru.belnolor.util.android.utils.recycler

import android.view.View
import android.view.ViewGroup

class StubViewHolder(parent: ViewGroup) : TypedViewHolder<UiData>(View(parent.context)) {
    override fun bind(data: UiData) = Unit
}
