package ru.belnolor.fos.presentation.chat_list

sealed interface ChatListCommands {
    data object Back : ChatListCommands

    data object NewChat : ChatListCommands

    data class OpenChat(val uuid: String) : ChatListCommands
}

/** A chat of the list: its number, preview text, last activity date and unread count. */
data class ChatUiData(
    val id: String,
    val orderNumber: String,
    val text: String,
    val date: String,
    val messageCount: Int,
)
