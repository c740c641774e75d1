/*
 * Holds everything TextInput displays: the shared holder fields plus an optional caption. Only id
 * and inputType have no defaults, so every caller must supply both.
 */
package ru.belnolor.design_system.components.text_input

import ru.belnolor.design_system.components.text_input_holder.TextInputHolderData
import ru.belnolor.design_system.data.text.ComponentText

data class TextInputData(
    override val id: String,
    override val text: ComponentText? = null,
    override val hint: ComponentText? = null,
    override val maxLength: Int? = null,
    override val maxLines: Int = 1,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    override val hasError: Boolean = false,
    override val inputType: Int,
    val caption: ComponentText? = null,
) : TextInputHolderData
