/*
 * Response shapes for lists of chats and lists of messages; either list may be null.
 */
package ru.belnolor.fos.data.api.response

import ru.belnolor.fos.data.dto.ChatDto
import ru.belnolor.fos.data.dto.MessageDto

data class ChatsResponse(
    val chats: List<ChatDto>?
)

data class MessagesResponse(
    val messages: List<MessageDto>?
)
