package ru.belnolor.fos.data.api.response

data class ChatStatsResponse(
    val stats: StatsDto?
)

data class StatsDto(
    val messages: MessagesStatsDto?
) {
    /** [count] is the number of unread messages. */
    data class MessagesStatsDto(val count: Int?)
}
