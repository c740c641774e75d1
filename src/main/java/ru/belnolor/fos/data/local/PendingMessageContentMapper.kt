/*
 * Converts outgoing messages to and from their stored rows. The timestamp is kept as an ISO
 * string, and the message body is kept as JSON of the sealed EntityContent type.
 * toPendingMessageEntity runs when a message is queued, and toOutgoingMessage rebuilds it on read.
 * A selected option is written out in full but is never rebuilt.
 */
package ru.belnolor.fos.data.local

import android.net.Uri
import kotlinx.serialization.json.Json
import ru.belnolor.fos.data.local.entity.EntityContent
import ru.belnolor.fos.data.local.entity.PendingMessageEntity
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.fos.domain.util.toIsoString

class PendingMessageContentMapper(
    private val dateFormatter: DateFormatter
) {

    // Selected options are not restored from storage and map to null.
    fun toOutgoingMessage(value: PendingMessageEntity): OutgoingMessage? {
        // The stored value comes from toIsoString, so parseDateTime must accept that format.
        val createdAt = dateFormatter.parseDateTime(value.createdAt)
        // Bad JSON or an unknown subtype tag makes kotlinx throw, and nothing here catches it.
        val content = Json.decodeFromString(EntityContent.serializer(), value.content)
        return when (content) {
            is EntityContent.File -> OutgoingMessage.File(
                Uri.parse(content.uri),
                content.name,
                value.messageId,
                createdAt
            )
            is EntityContent.Photos -> OutgoingMessage.Photos(
                content.files.mapValues { Uri.parse(it.value) },
                value.messageId,
                createdAt
            )
            is EntityContent.Text -> OutgoingMessage.Text(
                content.text,
                value.messageId,
                createdAt
            )
            else -> null
        }
    }

    /**
     * The when yields a value and has no else, so adding a message subtype stops this compiling
     * until it gets a branch.
     */
    fun toPendingMessageEntity(outgoingMessage: OutgoingMessage, chatId: String): PendingMessageEntity{
        val entityMessageContent = when (outgoingMessage){
            is OutgoingMessage.Text -> EntityContent.Text(
                text = outgoingMessage.text
            )
            is OutgoingMessage.File -> EntityContent.File(
                uri = outgoingMessage.fileUri.toString(),
                name = outgoingMessage.fileName,
            )
            is OutgoingMessage.Photos -> EntityContent.Photos(
                files = outgoingMessage.files.mapValues { it.value.toString() }
            )
            is OutgoingMessage.SelectedOption -> EntityContent.SelectedOption(
                replyMessageId = outgoingMessage.replyMessageId,
                option = EntityContent.SelectedOption.Option(
                    id = outgoingMessage.option.id,
                    text = outgoingMessage.option.text,
                    type = outgoingMessage.option.type
                )
            )

        }
        return PendingMessageEntity(
            messageId = outgoingMessage.messageId,
            chatId = chatId,
            createdAt = outgoingMessage.createdAt.toIsoString(),
            content = Json.encodeToString(EntityContent.serializer(),entityMessageContent)
        )
    }
}
