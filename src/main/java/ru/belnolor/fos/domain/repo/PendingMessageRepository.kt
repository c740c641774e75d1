package ru.belnolor.fos.domain.repo

import ru.belnolor.fos.domain.entity.OutgoingMessage

/**
 * Messages that failed to send, kept on the device with copies of their media until they go out.
 */
interface PendingMessageRepository : PendingInputRepository {

    suspend fun removeMessage(message: OutgoingMessage)

    suspend fun clearChat(chatId: String)

    suspend fun addMessage(chatId: String, message: OutgoingMessage)

    /** The pending message with the id [messageId]; null if there is none. */
    suspend fun getMessage(messageId: String): OutgoingMessage?

    /** The chat's pending messages, oldest first. */
    suspend fun getMessages(chatId: String): List<OutgoingMessage>
}
