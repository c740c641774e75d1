/*
 * Details variant for a pending state: it overrides the inherited about and FAQ, then adds headers
 * and a titled list of conditions.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.faq.FaqUiBlock

data class ProfileRatingPending(
    override val about: ProfileRatingAbout?,
    override val faq: FaqUiBlock?,
    val headers: ProfileRatingHeaders,
    val pending: PendingData
) : ProfileRatingDetails(about, faq) {
    data class PendingData(
        val title: String,
        val conditions: List<Condition>
    ) {
        /**
         * One condition, given as current and max counts with a colour.
         */
        data class Condition(
            val title: String,
            val current: Int,
            val max: Int,
            val color: Int
        )
    }

}
