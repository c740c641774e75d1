/*
 * Converts server message DTOs into domain messages keyed by id, choosing a domain payload for
 * each payload kind and marking every message SENT. Photo and file payloads also check local
 * storage by message id: photos prefer images held in LocalImagesCache, and files get a local path
 * when a cached copy exists.
 */
package ru.belnolor.fos.data.mapper

import ru.belnolor.fos.data.dto.MessageDto
import ru.belnolor.fos.data.local.LocalImagesCache
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.repo.ChatFileRepository
import ru.belnolor.fos.domain.util.DateFormatter

internal class MessageDtoMapper(
    private val dateFormatter: DateFormatter,
    private val chatFileRepository: ChatFileRepository,
    private val localImagesCache: LocalImagesCache
) {

    /**
     * associateBy keeps only the later of two DTOs sharing an id, including two without ids, which
     * both get the empty id.
     */
    fun map(messages: List<MessageDto>): Map<String, Message> {
        return messages
            .map { dto ->
                val sentAt = dto.createdAt.orEmpty()
                // Without unreadSince, updatedAt is parsed from the creation time string.
                val receivedAt = dto.unreadSince ?: sentAt
                Message(
                    id = dto.messageId.orEmpty(),
                    createdAt = dateFormatter.parseDateTime(sentAt),
                    updatedAt = dateFormatter.parseDateTime(receivedAt),
                    authoredBy = dto.authoredBy?.id.orEmpty(),
                    payload = dto.payload
                        ?.let { map(it, messageId = dto.messageId.orEmpty()) }
                        ?: Message.Payload.Undefined,
                    status = Message.Status.SENT
                )
            }
            .associateBy { it.id }
    }

    /**
     * Заменяет "\r\n" на "\n" и добавляет два пробела перед каждым переводом строки.
     * */
    private fun normalizeMarkup(markup: String): String {
        // For example "a\r\nb" becomes "a\nb" and then "a  \nb"; reversing the two steps would
        // leave the carriage return and put the spaces after it.
        return markup
            .replace("\r\n", "\n")
            .replace("\n", "  \n")
    }

    private fun map(payload: MessageDto.Payload, messageId: String): Message.Payload {
        // Duplicate option ids keep only the last option; the message id matters only for photos
        // and files, which use it to find local copies.
        return when (payload) {
            is MessageDto.Payload.SimpleText -> Message.Payload.SimpleText(
                payload.text.orEmpty()
            )
            is MessageDto.Payload.RichText -> Message.Payload.RichText(
                normalizeMarkup(payload.text.orEmpty())
            )
            is MessageDto.Payload.ActionSingleChoice -> Message.Payload.ActionSingleChoice(
                headerText = payload.title.orEmpty(),
                options = payload.options
                    .map(::mapOption)
                    .associateBy { it.id }
            )
            is MessageDto.Payload.Photos -> Message.Payload.Photos(
                photos = mapPhotos(photos = payload, messageId = messageId)
            )
            is MessageDto.Payload.File -> Message.Payload.File(
                content = mapFileContent(content = payload.content, messageId = messageId)
            )
            is MessageDto.Payload.SystemNotification -> Message.Payload.SystemNotification(
                text = payload.text.orEmpty()
            )
        }
    }

    private fun mapPhotos(photos: MessageDto.Payload.Photos, messageId: String): List<Message.Payload.Photos.Photo> {
        // Cached images for this message id, read through remove, win over the server URLs; remote
        // entries, with missing URLs as empty strings, are built only when it returns null.
        val local = localImagesCache.remove(messageId)
        return if (local != null) {
            local.map(Message.Payload.Photos::Local)
        } else {
            photos
                .content
                .map {
                    Message.Payload.Photos.Remote(
                        contentUrl = it.original?.url.orEmpty(),
                        previewUrl = it.thumbnail?.url.orEmpty()
                    )
                }
        }
    }

    private fun mapOption(option: MessageDto.Payload.ActionSingleChoice.Option): Message.Payload.ActionSingleChoice.Option {
        return Message.Payload.ActionSingleChoice.Option(
            id = option.optionId.orEmpty(),
            text = option.text.orEmpty(),
            type = option.type.orEmpty()
        )
    }

    private fun mapFileContent(content: MessageDto.Payload.File.Content, messageId: String): Message.Payload.File.Content {
        // Message 42 with report.pdf looks up 42_report.pdf; localPath stays null unless that file
        // already exists.
        val internalFile = chatFileRepository.getCacheFile(
            fileName = messageId + "_" + content.name.orEmpty()
        )
        return Message.Payload.File.Content(
            fileName = content.name.orEmpty(),
            contentType = content.type.orEmpty(),
            url = content.url.orEmpty(),
            localPath = if (internalFile.exists()) internalFile.absolutePath else null
        )
    }
}
