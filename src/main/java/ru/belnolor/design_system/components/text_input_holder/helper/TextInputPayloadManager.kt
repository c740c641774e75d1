/*
 * Keeps the focus and text state of each input in an in-memory map keyed by input id. A missing
 * entry is seeded from text stored under the same id in the SavedStateHandle. handleInteraction
 * updates an entry for text or focus events and reports text echoes and keyboard show or hide
 * requests through onResult. saveAllStates writes each entry's text back under its id, so text can
 * be restored later while focus restarts as false. clearAllFocus and focusInput rewrite focus
 * across all entries without sending any result.
 */
package ru.belnolor.design_system.components.text_input_holder.helper

import androidx.lifecycle.SavedStateHandle
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload

internal open class TextInputPayloadManager(
    private val savedStateHandle: SavedStateHandle,
) {

    /**
     * The map is built on first access, not when the manager is created.
     */
    private val payloadMapLazy = lazy { createPayloadMap() }

    private val payloadMap: HashMap<String, TextInputPayload>
        get() = payloadMapLazy.value

    private fun createPayload(text: String?): TextInputPayload {
        return TextInputPayload(
            hasFocus = false,
            text = text,
        )
    }

    private fun getOrCreatePayload(id: String): TextInputPayload {
        // A new entry starts unfocused with the saved text, or null if none is saved. It is
        // cached, so later calls return the stored entry instead of reading the saved state again.
        return payloadMap[id] ?: createPayload(savedStateHandle.get(id))
            .also { payload -> payloadMap[id] = payload }
    }

    private fun createPayloadMap(): HashMap<String, TextInputPayload> {
        return hashMapOf()
    }

    private fun putPayload(id: String, payload: TextInputPayload) {
        payloadMap[id] = payload
    }

    fun resetPayload(id: String) {
        // The entry is kept rather than removed, so the saved text for this id is not read back
        // into it.
        payloadMap[id] = TextInputPayload(hasFocus = false, text = null)
    }

    fun getPayload(id: String): TextInputPayload {
        return getOrCreatePayload(id)
    }

    open fun handleInteraction(
        interaction: TextInputHolderInteraction,
        onResult: (TextInputInteractionResult) -> Unit,
    ) {
        when (interaction) {
            is TextInputInteraction.TextInput -> {
                val payload = getOrCreatePayload(id = interaction.id)
                    .copy(text = interaction.text)

                putPayload(id = interaction.id, payload = payload)

                TextInputInteractionResult.HandleTextInput(
                    inputId = interaction.id,
                    text = interaction.text,
                ).also(onResult)
            }
            is TextInputInteraction.ChangeFocus -> {
                val payload = getOrCreatePayload(id = interaction.id)
                    .copy(hasFocus = interaction.hasFocus)

                putPayload(id = interaction.id, payload = payload)

                // Losing focus never shows the keyboard. The hide request is sent only if no entry
                // has focus after this update: if A blurs while B is focused, nothing is sent.
                if (!interaction.hasFocus) {
                    // Hide the keyboard only when no other input keeps the focus
                    if (payloadMap.values.find { innerPayload -> innerPayload.hasFocus } == null) {
                        TextInputInteractionResult.ToggleKeyboard(
                            inputId = interaction.id,
                            show = false,
                        ).also(onResult)
                    }

                    return
                }

                TextInputInteractionResult.ToggleKeyboard(
                    inputId = interaction.id,
                    show = true,
                ).also(onResult)
            }
            else -> Unit
        }
    }

    fun clearAllFocus() {
        // Only values of existing keys are replaced, so the key set does not change during
        // iteration.
        payloadMap.forEach { (key, payload) ->
            payloadMap[key] = payload.copy(hasFocus = false)
        }
    }

    fun saveAllStates() {
        // Only text is persisted. Focus is not saved, which is why restored entries start
        // unfocused.
        payloadMap.forEach { (key, payload) -> savedStateHandle.set(key, payload.text) }
    }

    fun focusInput(inputId: String) {
        payloadMap.forEach { (key, payload) ->
            payloadMap[key] = payload.copy(hasFocus = false)
        }

        // This runs after the loop, so the target ends as the only focused entry. An unknown id is
        // first seeded from its saved text.
        getOrCreatePayload(id = inputId)
            .copy(hasFocus = true)
            .also { payload ->
                putPayload(id = inputId, payload = payload)
            }
    }
}
