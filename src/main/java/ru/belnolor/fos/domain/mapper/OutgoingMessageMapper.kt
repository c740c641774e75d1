package ru.belnolor.fos.domain.mapper

import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.OutgoingMessage

/**
 * Shows a message the user sends as a chat message of [userId], pending until the server has it.
 * A selected option is no message of its own, so it maps to null.
 */
class OutgoingMessageMapper {

    fun map(message: OutgoingMessage, userId: String): Message? {
        val payload = when (message) {
            is OutgoingMessage.Text -> Message.Payload.SimpleText(message.text)
            is OutgoingMessage.Photos -> Message.Payload.Photos(message.files.values.map(Message.Payload.Photos::Local))
            is OutgoingMessage.File -> Message.Payload.File(
                Message.Payload.File.Content(
                    fileName = message.fileName,
                    contentType = message.fileName.substringAfterLast('.', ""),
                    url = "",
                    localPath = message.fileUri.path,
                )
            )
            is OutgoingMessage.SelectedOption -> return null
        }
        return Message(
            id = message.messageId,
            createdAt = message.createdAt,
            updatedAt = message.createdAt,
            authoredBy = userId,
            payload = payload,
            status = Message.Status.PENDING,
        )
    }
}
