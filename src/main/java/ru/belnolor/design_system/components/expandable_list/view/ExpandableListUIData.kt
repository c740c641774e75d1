package ru.belnolor.design_system.components.expandable_list.view

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A recycler item holding a list of questions whose answers open on tap, drawn over
 * [backgroundParams] (null: no background).
 */
data class ExpandableListUIData(
    private val id: String,
    val items: List<Item>,
    val backgroundParams: DrawableParams? = null,
) : UiData {

    override val itemId: Any get() = id

    /** One question: [title] over its [content]; a tap sends [payloadId]. */
    data class Item(
        val title: String,
        val content: ComponentText,
        val id: String,
        val payloadId: String,
        val isExpanded: Boolean = false,
    )
}
