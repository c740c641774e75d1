/*
 * Models the chat input's text and visibility; empty returns one shared instance with blank text
 * and the input visible.
 */
package ru.belnolor.fos.presentation.chat

import androidx.compose.runtime.Stable

@Stable
internal data class InputContainerState(
    val value: String,
    val isVisible: Boolean,
) {

    val isNotBlank: Boolean
        get() = !value.isBlank()

    companion object {

        private val EMPTY = InputContainerState(
            value = "",
            isVisible = true,
        )

        fun empty() = EMPTY
    }
}
