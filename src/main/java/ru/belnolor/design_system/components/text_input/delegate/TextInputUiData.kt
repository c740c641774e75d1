/*
 * Wraps one text input's data and its outer padding as a recycler list item, identified by the
 * given id.
 */
package ru.belnolor.design_system.components.text_input.delegate

import ru.belnolor.design_system.components.text_input.TextInputData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class TextInputUiData(
    val id: String,
    val textInputData: TextInputData,
    val padding: ComponentPadding
) : UiData {
    /**
     * The list identity is the same string passed to the constructor as id.
     */
    override val itemId: String
        get() = id

    /** The input's data, as a compose TextInput draws it. */
    val composeData: TextInputData
        get() = textInputData
}
