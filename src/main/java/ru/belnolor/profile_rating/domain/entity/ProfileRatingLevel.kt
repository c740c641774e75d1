/*
 * One rating level: id, parsed status, range texts, a Float percent, texts, colour and a titled
 * list of available widgets.
 */
package ru.belnolor.profile_rating.domain.entity

import java.util.Locale

data class ProfileRatingLevel(
    val id: String,
    val status: Status,
    val range: Range,
    val percent: Float,
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val availableWidgets: AvailableWidgets
) {

    data class Range(
        val title: String,
        val subtitle: String?
    )

    data class AvailableWidgets(
        val title: String,
        val widgets: List<ProfileRatingWidget>
    )

    enum class Status {
        DEFAULT,
        CURRENT;

        companion object {
            /**
             * Locale.ROOT keeps uppercasing independent of the device locale, so "current" becomes
             * CURRENT; an unknown or empty string makes valueOf throw, and runCatching returns
             * DEFAULT instead.
             */
            fun parse(status: String): Status {
                return runCatching {
                    valueOf(status.uppercase(Locale.ROOT))
                }.getOrDefault(DEFAULT)
            }
        }

    }

}
