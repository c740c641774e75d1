/*
 * Defines the base list view for action buttons. Subclasses choose the layout and route item
 * clicks to one listener.
 */
package ru.belnolor.components.view.actions_group

import ru.belnolor.components.data.ui.UiItem
import android.content.Context
import android.util.AttributeSet
import ru.belnolor.components.view.InactiveRecyclerView
import ru.belnolor.util.android.utils.recycler.ClickData

abstract class ActionsView(
    context: Context,
    attrs: AttributeSet?,
) : InactiveRecyclerView(
    context = context,
    attrs = attrs
) {

    init {
        // Turning off clipping lets item offsets and children draw into the padding.
        clipChildren = false
        clipToPadding = false
    }

    abstract fun submitItems(items: List<UiItem>)

    abstract fun setOnActionClickListener(clickAction: (ClickData) -> Unit)
}
