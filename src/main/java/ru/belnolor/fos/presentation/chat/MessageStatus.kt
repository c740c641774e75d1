/*
 * Lists message delivery states: uploading with an animation flag, sent, or error with text and an
 * optional icon id.
 */
package ru.belnolor.fos.presentation.chat

import androidx.compose.runtime.Stable

@Stable
sealed interface MessageStatus {

    data class Uploading(val isAnimationEnabled: Boolean = true) : MessageStatus

    data object Sent : MessageStatus

    data class Error(val errorText: String, val icon: Int?) : MessageStatus
}
