/*
 * Declares the text-area-specific interaction: an icon click carrying its input's id.
 */
package ru.belnolor.design_system.components.text_area.data

import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteraction

sealed class TextAreaInteraction : TextInputHolderInteraction {
    data class IconClick(val id: String) : TextAreaInteraction()
}
