/*
 * The actions the chat list screen sends to its handler; the objects carry no data, while OpenChat
 * carries the id of the tapped chat, as ChatList sends it.
 */
package ru.belnolor.fos.ui.chat_list

import ru.belnolor.design_system.compose.common.UiAction

/** What the user does on the chat list. */
sealed interface ChatListScreenAction : UiAction {
    data object NewChat : ChatListScreenAction

    data object LoadInactiveChats : ChatListScreenAction

    data object RefreshInactiveChats : ChatListScreenAction

    data object RefreshActiveChats : ChatListScreenAction

    data object TryAgain : ChatListScreenAction

    data class OpenChat(val chatId: String) : ChatListScreenAction
}
