/*
 * Wraps one label's data and its padding, which defaults to ComponentPadding.default(), as a
 * recycler item whose identity is the private id.
 */
package ru.belnolor.design_system.components.label.delegate

import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class LabelUiData(
    private val id: String,
    val labelData: LabelData,
    val padding: ComponentPadding = ComponentPadding.default()
) : UiData {

    override val itemId: Any get() = id
}
