package ru.belnolor.fos.domain.util

import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Reads the server's ISO date-times into device-local time and formats them for the chat screens.
 */
class DateFormatter {

    enum class FormatUnit(val pattern: String) {
        /** The date above a day's messages, e.g. "1 May". */
        MessageDate("d MMMM"),

        /** The time under a message, e.g. "09:30". */
        MessageTime("HH:mm"),

        /** The last activity date of a chat in the list, e.g. "01.05.2024". */
        ChatDate("dd.MM.yyyy"),
    }

    /**
     * An instant ("...Z" or with an offset) is moved to the device's zone; a time without zone is
     * taken as local. A blank or unreadable value gives the start of the epoch.
     */
    fun parseDateTime(value: String): LocalDateTime {
        return runCatching { Instant.parse(value).toLocalDateTime(TimeZone.currentSystemDefault()) }
            .recoverCatching { LocalDateTime.parse(value) }
            .getOrElse { Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.currentSystemDefault()) }
    }

    fun format(dateTime: LocalDateTime, format: FormatUnit): String {
        return DateTimeFormatter.ofPattern(format.pattern, Locale.getDefault())
            .format(dateTime.toJavaLocalDateTime())
    }
}
