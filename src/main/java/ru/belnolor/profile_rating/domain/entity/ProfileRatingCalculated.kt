/*
 * Models the finished rating state as a subtype of ProfileRatingDetails. It overrides about and
 * faq and forwards them to the parent constructor. It adds a current score, headers, levels, and
 * optional recommendation and bad-ride lists, and its nested classes define each list's title and
 * items.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.faq.FaqUiBlock

data class ProfileRatingCalculated(
    override val about: ProfileRatingAbout?,
    override val faq: FaqUiBlock?,
    val currentLevelScore: Int,
    val headers: ProfileRatingHeaders,
    val levels: List<ProfileRatingLevel>,
    val recommendations: RecommendationList?,
    val badRides: BadRideList?
) : ProfileRatingDetails(about, faq) {

    data class RecommendationList(
        val title: String,
        val items: List<Recommendation>
    )

    data class Recommendation(
        val title: String,
        val iconUrl: String
    )

    data class BadRideList(
        val title: String,
        val items: List<BadRide>
    )

    /**
     * Only bad rides carry an action, and that action may be null.
     */
    data class BadRide(
        val title: String,
        val subtitle: String,
        val iconUrl: String,
        val action: UiBlockAction?
    )
}
