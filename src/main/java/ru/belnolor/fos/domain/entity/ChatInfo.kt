package ru.belnolor.fos.domain.entity

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.domain.util.now

/**
 * A chat with what the chat screen needs: its participants, the limits on what the user may send,
 * and from when it accepts messages.
 */
data class ChatInfo(
    val chatId: String,
    val chatStatus: ChatStatus,
    val creationTime: LocalDateTime,
    val description: Description,
    val restrictions: Restrictions,
    val members: Map<String, Member>,
    val availableFrom: LocalDateTime?,
    val hasMoreUnreadMessage: Boolean,
) {
    /** The user may write while the chat is active and, if it opens later, once it is open. */
    val isInputAvailable: Boolean
        get() = chatStatus == ChatStatus.ACTIVE && (availableFrom == null || availableFrom <= LocalDateTime.now())

    data class Description(
        val sourceDescription: String,
        val internalDescription: String,
    )

    /** A null block means the server sets no limit of that kind. */
    data class Restrictions(
        val file: File?,
        val photo: Photo?,
        val userText: Text?,
        val endUserText: Text?,
    ) {
        data class File(val extension: String, val maxAmount: Int, val maxSize: String)

        data class Photo(
            val maxAmount: Int,
            val maxSize: String,
            val maxTotalAmount: Int,
            val maxTotalSize: String,
        )

        data class Text(val maxAmount: Int, val maxSize: String)
    }
}
