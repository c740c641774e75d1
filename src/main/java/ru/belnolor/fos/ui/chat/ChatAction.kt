/*
 * Actions the chat screen passes to its handler, one type per user gesture or UI event; the data
 * classes carry the text or ids the handler needs, and the objects carry none.
 */
package ru.belnolor.fos.ui.chat

import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.fos.presentation.chat.SourceMenuItem

/** What the user does on the chat screen. */
sealed interface ChatAction : UiAction {
    data class MessageChanged(val text: String) : ChatAction

    data object OpenMenu : ChatAction

    data object CloseMenu : ChatAction

    data class SourceSelected(val item: SourceMenuItem) : ChatAction

    data object SendMessage : ChatAction

    /**
     * Carries both the chosen option and the message that offered it.
     */
    data class SelectOption(val optionId: String, val messageId: String) : ChatAction

    data object TryAgain : ChatAction

    data object TryPaginationAgain : ChatAction

    data object LoadMoreMessages : ChatAction

    /**
     * Carries a message id, which is what FileMessageBody sends when a file is tapped.
     */
    data class LoadFile(val id: String) : ChatAction

    data class OpenLink(val uri: String) : ChatAction

    data class ClickPhoto(val messageId: String, val selectedPhotoIndex: Int) : ChatAction

    /**
     * Carries the id of the message to send again.
     */
    data class ResendMessage(val messageId: String) : ChatAction

    data class UpdateFirstMessageIndex(val index: Int) : ChatAction

    data class MarkMessageAsRead(val id: String) : ChatAction
}
