package ru.belnolor.fos.domain.entity

/**
 * Whether a chat is still open for messages.
 */
enum class ChatStatus(val apiValue: String) {
    ACTIVE("active"),
    INACTIVE("inactive"),
    UNKNOWN("");

    companion object {
        /** Unknown server values give [UNKNOWN]. */
        fun map(value: String): ChatStatus =
            entries.firstOrNull { it != UNKNOWN && it.apiValue.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** The status as the chats request filters by it; null (no filter) for [ChatStatus.UNKNOWN]. */
fun ChatStatus.toApiValue(): String? = apiValue.ifEmpty { null }
