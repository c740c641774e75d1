/*
 * Pairs a default header holding only a title with a current header that adds a subtitle and an
 * optional badge with icon, title and colour.
 */
package ru.belnolor.profile_rating.domain.entity

data class ProfileRatingHeaders(
    val default: Default,
    val current: Current
) {
    data class Default(
        val title: String
    )

    data class Current(
        val title: String,
        val subtitle: String,
        val badge: Badge?
    ) {
        data class Badge(
            val iconUrl: String,
            val title: String,
            val backgroundColor: Int
        )
    }

}
