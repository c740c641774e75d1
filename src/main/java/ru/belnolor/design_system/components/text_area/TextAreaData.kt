/*
 * Implements TextInputHolderData for a text area and adds the counter and limit texts and an icon.
 * maxLength comes from maxInputLength, so a null limit means no length filter. maxLines defaults
 * to Int.MAX_VALUE, so lines are not capped, and inputType has no default and must be given.
 */
package ru.belnolor.design_system.components.text_area

import ru.belnolor.design_system.components.text_input_holder.TextInputHolderData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * A multi-line input with an optional icon, a typed-length counter and the length limit shown
 * under it.
 */
data class TextAreaData(
    override val id: String,
    override val text: ComponentText? = null,
    override val hint: ComponentText? = null,
    val counterText: ComponentText? = null,
    val maxLengthText: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
    val maxInputLength: Int? = null,
    override val maxLines: Int = Int.MAX_VALUE,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    override val hasError: Boolean = false,
    override val inputType: Int,
) : TextInputHolderData {
    override val maxLength: Int? get() = maxInputLength
}
