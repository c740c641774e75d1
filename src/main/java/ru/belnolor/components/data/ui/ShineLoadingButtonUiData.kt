package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A button placeholder that shimmers while visible.
 */
data class ShineLoadingButtonUiData(
    val id: String,
    val visible: Boolean,
) : UiData {

    override val itemId: String get() = id
}
