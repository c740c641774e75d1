/*
 * Deprecated holder typed to UiData whose bind does nothing, so subclasses override only what they
 * use.
 */
package ru.belnolor.util.android.utils.recycler

import android.view.View
import android.view.ViewGroup

@Deprecated("")
abstract class BaseViewHolder : TypedViewHolder<UiData> {

    constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId)
    constructor(view: View) : super(view)

    override fun bind(data: UiData) = Unit
}
