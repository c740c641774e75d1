/*
 * Keeps the chat's messages in memory as a map keyed by message id, held in a state flow that
 * observers collect. It also records the paging bounds and a hasMore flag. Incoming pages,
 * outgoing messages, removals, status changes and file downloads each produce a new map in that
 * flow. Pending outgoing messages are stored through the pending repository. Photos of outgoing
 * messages go to the local image cache, which is cleared when observation completes.
 */
package ru.belnolor.fos.domain

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDateTime

import ru.belnolor.fos.data.local.LocalImagesCache
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.mapper.OutgoingMessageMapper
import ru.belnolor.fos.domain.repo.ChatFileRepository
import ru.belnolor.fos.domain.repo.PendingMessageRepository

internal class MessagesManager(
    private val chatFileRepository: ChatFileRepository,
    private val outgoingMessageMapper: OutgoingMessageMapper,
    private val pendingMessageRepository: PendingMessageRepository,
    private val localImagesCache: LocalImagesCache,
) {

    private val messagesState = MutableStateFlow<Map<String, Message>>(emptyMap())
    /**
     * Sets isDownloading while the flow runs and stores the local path on each emitted path. The
     * casts throw if the message is gone or no longer holds a File payload.
     */
    private fun handleDownloadingState(flow: Flow<String>, messageId: String): Flow<String> =
        flow.onStart {
            val message = messages[messageId]
            val file = (message?.payload as Message.Payload.File).copy(isDownloading = true)
            putMessage(messageId, message.copy(payload = file))
        }.onEach { filePath ->
            val message = messages[messageId]
            val file = (message?.payload as Message.Payload.File)
                .withLocalPath(filePath)
                .copy(isDownloading = false)
            putMessage(messageId, message.copy(payload = file))
        }.catch { throwable ->
            if (throwable !is CancellationException) {
                val message = messages[messageId]
                val file = (message?.payload as Message.Payload.File).copy(isDownloading = false)
                putMessage(messageId, message.copy(payload = file))
                error("File download failed")
            }
        }

    val messages: Map<String, Message>
        get() = messagesState.value

    var hasMore: Boolean = false
        private set
    var firstMessageTime: LocalDateTime? = null
        private set
    var lastMessageTime: LocalDateTime? = null
        private set

    /**
     * Because && binds tighter than ||, this is true when a paged load returned fewer than 20
     * entries or the whole map holds fewer than 20. For example, a paged load of 12 gives true,
     * while a non-paged load into a map of 35 gives false. It is called after the map is replaced,
     * so messages already includes the new entries.
     */
    private fun hasMoreMessages(isPagination: Boolean, newMessages: Map<String, Message>) =
        isPagination && (newMessages.size < PAGE_SIZE) || messages.size < PAGE_SIZE


    /**
     * The map is copied inside update, so each change emits a new map instance and a concurrent
     * change is retried rather than lost.
     */
    private fun putMessage(messageId: String, updatedMessage: Message) {
        messagesState.update {
            it.toMutableMap()
                .apply { set(messageId, updatedMessage) }
        }
    }

    /**
     * Ids not in the map are ignored.
     */
    private fun updateStatus(messageId: String, newStatus: Message.Status) {
        messages[messageId]?.let { existingMessage ->
            val updatedMessage = existingMessage.copy(status = newStatus)
            putMessage(messageId, updatedMessage)
        }
    }

    fun downloadFile(messageId: String): Flow<String> {
        val message = messages[messageId]
        val fileContent =
            (message?.payload as? Message.Payload.File)?.content
        val url = fileContent?.url
        // Returns an empty flow when the message is missing, has no File payload, or lacks a file
        // name or URL.
        val fileName = fileContent?.fileName ?: return emptyFlow()
        // Prefixing the message id gives distinct local names to files with the same name in
        // different messages.
        val flow = if (url == null) return emptyFlow() else chatFileRepository.downloadFile(
            url,
            "${messageId}_${fileName}"
        )
        return handleDownloadingState(flow, messageId)
    }

    suspend fun deleteMessage(messageId: String) = pendingMessageRepository.getMessage(messageId)

    suspend fun getPendingMessages(chatId: String) = pendingMessageRepository.getMessages(chatId)

    suspend fun deletePendingMessages(chatId: String) {
        pendingMessageRepository.clearChat(chatId)
    }

    fun applyOutgoingMessage(
        outgoingMessage: OutgoingMessage,
        userClientId: String
    ) {
        // Photos are cached under the message id before mapping, even if the mapper then returns
        // null.
        if (outgoingMessage is OutgoingMessage.Photos) {
            localImagesCache.save(outgoingMessage.files.values.toList(), outgoingMessage.messageId)
        }
        when (outgoingMessage) {
            is OutgoingMessage.File, is OutgoingMessage.Photos, is OutgoingMessage.Text -> {
                val messageEntity =
                    outgoingMessageMapper.map(outgoingMessage, userClientId) ?: return
                messagesState.update { it + (outgoingMessage.messageId to messageEntity) }
            }

            is OutgoingMessage.SelectedOption -> {
                // A selected option changes the message it replies to, and only when that message
                // has a single-choice action payload; otherwise nothing changes.
                val existingMessage = messages[outgoingMessage.replyMessageId]
                val updatedPayload = (existingMessage?.payload as? Message.Payload.ActionSingleChoice)
                    ?.copy(selectedOptionId = outgoingMessage.option.id)
                if (updatedPayload != null) {
                    val updatedMessage = existingMessage.copy(payload = updatedPayload)
                    putMessage(outgoingMessage.replyMessageId, updatedMessage)
                }
            }
        }
    }

    fun getMessageIds(): Set<String> = messages.keys

    fun observeMessages() = messagesState
        .asStateFlow()
        .onCompletion { localImagesCache.clear() }

    /**
     * Marks the local copy ERROR, if present, and stores the message in the pending repository
     * under the chat.
     */
    suspend fun failPendingMessage(chatId: String, message: OutgoingMessage) {
        updateStatus(message.messageId, Message.Status.ERROR)
        pendingMessageRepository.addMessage(chatId, message)
    }

    suspend fun completePendingMessage(message: OutgoingMessage, isPendingMessage: Boolean) {
        updateStatus(message.messageId, Message.Status.SENT)
        // Only messages that came from the pending repository are removed from it.
        if (isPendingMessage) {
            pendingMessageRepository.removeMessage(message)
        }
    }

    fun removeMessages(removedMessagesId: List<String>) {
        val map = messages.toMutableMap()
        removedMessagesId.forEach(map::remove)
        messagesState.update { map }
    }

    fun addMessages(newMessages: Map<String, Message>, isPagination: Boolean = false) {
        // Empty input leaves the map and paging fields unchanged.
        if (newMessages.isEmpty()) return
        // For pagination, the new entries come first in iteration order. On a duplicate id, the
        // existing message's value wins but keeps the new entry's position. Otherwise, new values
        // overwrite in place and new ids are appended.
        val map = if (isPagination) newMessages + messages else {
            val mutableMap = messages.toMutableMap()
            newMessages.onEach { mutableMap[it.key] = it.value }
            mutableMap
        }
        messagesState.update { map }
        // firstMessageTime takes the last entry in iteration order and lastMessageTime the first,
        // so both depend on the insertion order set above.
        firstMessageTime = map.values.last().createdAt
        lastMessageTime = map.values.first().createdAt
        hasMore = hasMoreMessages(isPagination, newMessages)
    }

}

private const val PAGE_SIZE = 20
