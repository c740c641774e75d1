/*
 * List item that wraps another UiData as its button content; itemId reuses id.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class ActionButtonWidgetUiData(
    val id: String,
    val buttonData: UiData,
    val sidePadding: Int,
) : UiData {
    override val itemId: String
        get() = id
}
