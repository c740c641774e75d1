/*
 * Describes a message to be sent as one of four sealed subtypes: text, photos, a file or a chosen
 * option. Each subtype carries a messageId and a createdAt that default to a fresh random UUID and
 * the current local time.
 */
package ru.belnolor.fos.domain.entity

import android.net.Uri
import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.domain.util.now
import java.util.UUID

/**
 * Every subclass overrides both properties and also passes them up here, so the base values and
 * the overrides always match.
 */
sealed class OutgoingMessage(
    open val messageId: String,
    open val createdAt: LocalDateTime
) {

    /**
     * Defaults are evaluated for each construction, so every instance built without explicit
     * values gets a distinct id. copy() keeps the existing id and time unless they are overridden.
     */
    data class Text(
        val text: String,
        override val messageId: String = UUID.randomUUID().toString(),
        override val createdAt: LocalDateTime = LocalDateTime.now()
    ) : OutgoingMessage(messageId, createdAt)

    data class Photos(
        val files: Map<String, Uri>,
        override val messageId: String = UUID.randomUUID().toString(),
        override val createdAt: LocalDateTime = LocalDateTime.now()
    ) : OutgoingMessage(messageId, createdAt)

    data class File(
        val fileUri: Uri,
        val fileName: String,
        override val messageId: String = UUID.randomUUID().toString(),
        override val createdAt: LocalDateTime = LocalDateTime.now()
    ) : OutgoingMessage(messageId, createdAt)

    /**
     * Carries the whole Option value, not only its id, together with replyMessageId.
     */
    data class SelectedOption(
        val replyMessageId: String,
        val option: Message.Payload.ActionSingleChoice.Option,
        override val messageId: String = UUID.randomUUID().toString(),
        override val createdAt: LocalDateTime = LocalDateTime.now()
    ) : OutgoingMessage(messageId, createdAt)
}
