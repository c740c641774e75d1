/*
 * List item for one TextAreaData and its padding, which is ComponentPadding.default() unless
 * given; itemId is the id string.
 */
package ru.belnolor.design_system.components.text_area.delegate

import ru.belnolor.design_system.components.text_area.TextAreaData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class TextAreaUiData(
    val id: String,
    val data: TextAreaData,
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
