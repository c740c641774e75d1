/*
 * Describes what one chat tab can show: a loaded list, an error with an optional button, or a
 * loading placeholder.
 */
package ru.belnolor.fos.presentation.chat_list

import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.data.ComponentIcon

sealed interface ChatListUiData {

    data class Chats(
        val chatList: List<ChatUiData>,
        val isRefreshing: Boolean = false,
        val chatsWithNewMessage: Int = 0,
    ) : ChatListUiData

    data class Error(
        val icon: ComponentIcon.Image,
        val text: String,
        val button: SecondaryButtonMainData? = null,
    ) : ChatListUiData

    data object Loading : ChatListUiData

    /**
     * Returns null for Error and Loading, so callers can change only lists that are already
     * loaded.
     */
    fun asChats(): Chats? = this as? Chats
}
