package ru.belnolor.fos_api.stats

/**
 * Counters of the user's support chats.
 */
data class ChatStats(
    val unreadMessages: Int
)
