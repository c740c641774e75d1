package ru.belnolor.challenge_shaker.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * The user's prizes: the page header with its "about prizes" link, the prizes, and the
 * placeholder shown when there are none.
 */
data class ChallengeShakerPrizesData(
    val header: Header,
    val items: List<Item>,
    val placeholder: Placeholder,
) {
    data class Header(
        val about: About,
        val subtitle: String,
        val title: String,
    ) {
        data class About(val iconUrl: String, val action: UiBlockAction.UrlApp?)
    }

    data class Item(
        val description: String,
        val id: String,
        val imageUrl: String,
        val status: Status,
        val subtitle: String,
        val title: String,
    ) {
        enum class Status(val value: String?) {
            ACTIVE("active"),
            UNKNOWN(null);

            companion object {
                /** An unknown value gives UNKNOWN. */
                fun fromValue(value: String): Status = entries.firstOrNull { it.value == value } ?: UNKNOWN
            }
        }
    }

    data class Placeholder(val description: String, val imageUrl: String)
}
