package ru.belnolor.fos.domain.entity

import kotlinx.datetime.LocalDateTime

/**
 * A chat as the chat list shows it.
 */
data class ChatShortData(
    val chatId: String,
    val description: Description,
    val lastActivityTime: LocalDateTime,
    val previewMessage: PreviewMessage,
    val stats: Stats,
    val chatStatus: ChatStatus,
) {
    data class Description(val text: String)

    data class PreviewMessage(val text: String)

    /** [count] is the number of unread messages. */
    data class Stats(val count: Int)
}
