package ru.belnolor.fos.presentation.chat_list

import kotlinx.serialization.Serializable

// На экране списка чатов у нас есть два таба: текущие и завершенные чаты
@Serializable
enum class ChatListPage(val index: Int) {
    /**
     * The index is a position in the tabs list, so keep this order.
     */
    ACTIVE_CHATS(0),
    INACTIVE_CHATS(1)
}
