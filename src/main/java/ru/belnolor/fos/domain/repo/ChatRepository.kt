package ru.belnolor.fos.domain.repo

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.ChatShortData
import ru.belnolor.fos.domain.entity.ChatStatus
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.MessagesDiff
import ru.belnolor.fos.domain.entity.OutgoingMessage

/**
 * The user's support chats and their messages; messages come keyed by id.
 */
internal interface ChatRepository {

    /** The messages of the chat a new appeal goes to. */
    suspend fun getCurrentChatMessages(): Map<String, Message>

    /** The latest messages of the chat [id]. */
    suspend fun getLastMessages(id: String): Map<String, Message>

    suspend fun sendMessage(chatId: String, message: OutgoingMessage)

    suspend fun getMessagesDiff(chatId: String, ids: Set<String>, lastUpdatedAt: LocalDateTime): MessagesDiff

    /** The chat a new appeal goes to. */
    suspend fun getCurrentChatInfo(): ChatInfo

    suspend fun getChatList(status: ChatStatus): List<ChatShortData>

    suspend fun getMessages(chatId: String, ids: List<String>): Map<String, Message>

    suspend fun getMessagesBefore(chatId: String, createdAt: LocalDateTime): Map<String, Message>

    suspend fun getChatInfo(id: String): ChatInfo
}
