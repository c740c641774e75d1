package ru.belnolor.design_system.components.text_area.helper

import androidx.lifecycle.SavedStateHandle
import ru.belnolor.design_system.components.text_area.data.TextAreaInteraction
import ru.belnolor.design_system.components.text_area.data.TextAreaInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager

/**
 * Text and focus of a screen's text areas: the text-input handling, plus the tap on an area's
 * icon.
 */
class TextAreaPayloadManager(private val savedStateHandle: SavedStateHandle) {

    private var inputs = TextInputPayloadManager(savedStateHandle)

    fun getPayload(id: String): TextInputPayload = inputs.getPayload(id)

    fun handleInteraction(
        interaction: TextInputHolderInteraction,
        onResult: (TextInputHolderInteractionResult) -> Unit,
    ) {
        when (interaction) {
            is TextAreaInteraction.IconClick -> onResult(TextAreaInteractionResult.HandleIconClick(interaction.id))
            else -> inputs.handleInteraction(interaction, onResult)
        }
    }

    fun clearAllFocus() = inputs.clearAllFocus()

    /** Forgets what was typed and focused; the areas start again from the saved state. */
    fun reset() {
        inputs = TextInputPayloadManager(savedStateHandle)
    }
}
