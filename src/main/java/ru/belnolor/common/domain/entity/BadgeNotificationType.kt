/*
 * Parses text into BADGE or COUNTER regardless of case, so "counter" gives COUNTER; null, empty or
 * unknown text falls back to BADGE.
 */
package ru.belnolor.common.domain.entity

enum class BadgeNotificationType {
    BADGE, COUNTER;

    companion object {

        fun fromString(text: String?): BadgeNotificationType {
            return if (text.isNullOrEmpty()) {
                BADGE
            } else {
                runCatching {
                    valueOf(text.uppercase())
                }.getOrDefault(BADGE)
            }
        }
    }
}
