/*
 * A recycler list item that wraps a Button48 state together with its padding and an optional click
 * payload; the private id is exposed as itemId.
 */
package ru.belnolor.design_system.components.button_48.delegate

import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class Button48UiData(
    private val id: String,
    val button48Data: Button48Data,
    val padding: ComponentPadding,
    val clickData: ClickData?,
) : UiData {
    override val itemId: Any get() = id

    val isClickable: Boolean
        get() {
            // True only for an enabled Content that has a click payload; a Loading state or a null
            // clickData gives false.
            return (button48Data as? Button48Data.Content)?.enabled == true && clickData != null
        }
}
