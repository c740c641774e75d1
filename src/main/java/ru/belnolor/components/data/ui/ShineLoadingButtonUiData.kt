package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A button placeholder that shimmers while visible.
 */
data class ShineLoadingButtonUiData(
    val id: String,
    val visible: Boolean,
) : UiData {
    // The rate screen's names (in another order, so the JVM signatures differ).
    constructor(loading: Boolean, title: String) : this(title, loading)

    override val itemId: String get() = id
}
