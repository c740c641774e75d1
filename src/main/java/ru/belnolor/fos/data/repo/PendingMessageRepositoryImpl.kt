/*
 * Keeps outgoing messages that wait to be sent, and each chat's unsent input text, in two local
 * DAOs. Adding a message either refreshes the creation time of a row with the same messageId or
 * inserts a new row. For file and photo messages, the media is first saved through
 * ChatFileRepository, and the row stores the returned URIs. Removing a message deletes that media
 * and then the row. Reads turn stored entities back into OutgoingMessage through the content
 * mapper.
 */
package ru.belnolor.fos.data.repo

import android.net.Uri
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.data.local.PendingMessageContentMapper
import ru.belnolor.fos.data.local.dao.PendingInputDao
import ru.belnolor.fos.data.local.dao.PendingMessageDao
import ru.belnolor.fos.data.local.entity.PendingInputEntity
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.repo.ChatFileRepository
import ru.belnolor.fos.domain.repo.PendingMessageRepository
import ru.belnolor.fos.domain.util.now
import ru.belnolor.fos.domain.util.toIsoString
import ru.belnolor.util.domain.DispatchersProvider

class PendingMessageRepositoryImpl(
    private val messageDao: PendingMessageDao,
    private val pendingInputDao: PendingInputDao,
    private val contentMapper: PendingMessageContentMapper,
    private val chatFileRepository: ChatFileRepository,
    private val dispatchers: DispatchersProvider
) : PendingMessageRepository {

    /**
     * Media goes first, while the message still holds its file URIs; deleteMedia swallows its
     * errors, so the row is deleted either way.
     */
    override suspend fun removeMessage(message: OutgoingMessage) = withContext(dispatchers.defaultDispatcher) {
        if (message is OutgoingMessage.File || message is OutgoingMessage.Photos) {
            deleteMedia(message)
        }
        messageDao.deleteMessage(message.messageId)
    }

    override suspend fun clearChat(chatId: String) = messageDao.deleteByChatId(chatId)

    override suspend fun savePendingInput(chatId: String, inputMessage: String) =
        pendingInputDao.insert(PendingInputEntity(chatId, inputMessage))

    override suspend fun getPendingInput(chatId: String) = pendingInputDao.getByChatId(chatId)?.inputMessage

    override suspend fun clearPendingInput(chatId: String) = pendingInputDao.deleteByChatId(chatId)

    override suspend fun addMessage(chatId: String, message: OutgoingMessage) {
        // A known messageId is never inserted twice and its media is not saved again; only
        // createdAt moves to the current time.
        val pendingMessage = messageDao.getMessage(message.messageId)
        withContext(dispatchers.defaultDispatcher) {
            if (pendingMessage != null) {
                val createdAt = LocalDateTime.now().toIsoString()
                messageDao.updateCreatedAt(message.messageId, createdAt)
            } else {
                // The inserted entity carries the URIs that saveFile returned, not the caller's
                // original ones.
                val updatedMessage = saveMediaIfNeeded(message)
                val pendingMessageEntity = contentMapper.toPendingMessageEntity(updatedMessage, chatId)
                messageDao.insert(pendingMessageEntity)
            }
        }
    }

    override suspend fun getMessage(chatId: String): OutgoingMessage? = withContext(dispatchers.defaultDispatcher) {
        messageDao.getMessage(chatId)?.let(contentMapper::toOutgoingMessage)
    }

    override suspend fun getMessages(chatId: String): List<OutgoingMessage> = withContext(dispatchers.defaultDispatcher) {
        // Rows the mapper turns into null are skipped, so the list can be shorter than the stored
        // rows.
        messageDao.getMessages(chatId).mapNotNull(contentMapper::toOutgoingMessage)
    }

    /**
     * Wipes pending messages and input texts for every chat, without touching saved media files.
     */
    suspend fun clearAll() {
        messageDao.deleteAll()
        pendingInputDao.deleteAll()
    }

    private suspend fun deleteMedia(message: OutgoingMessage) {
        // Failures while deleting stored files are ignored
        runCatching {
            when (message) {
                is OutgoingMessage.Photos -> message.files.values.forEach {
                    chatFileRepository.deleteFile(it)
                }

                is OutgoingMessage.File -> chatFileRepository.deleteFile(message.fileUri)
                else -> Unit
            }
        }
    }

    private suspend fun saveMediaIfNeeded(message: OutgoingMessage): OutgoingMessage {
        return if (message is OutgoingMessage.File || message is OutgoingMessage.Photos) {
            saveMediaAndUpdate(message)
        } else {
            message
        }
    }

    /**
     * The error branch is not reached through saveMediaIfNeeded, which passes only File and Photos
     * messages.
     */
    private suspend fun saveMediaAndUpdate(message: OutgoingMessage): OutgoingMessage =
        when (message) {
            is OutgoingMessage.Photos -> {
                // Map keys are kept and passed as file names; each value becomes the Uri that
                // saveFile returns.
                val updatedFiles = message.files.mapValues { (fileName, file) ->
                    chatFileRepository.saveFile(file, fileName)
                }
                message.copy(files = updatedFiles)
            }

            is OutgoingMessage.File -> {
                val updatedFile = chatFileRepository.saveFile(message.fileUri, message.fileName)
                message.copy(fileUri = updatedFile)
            }

            else -> error("${message::class.simpleName} message type don't supports media save")
        }
}
