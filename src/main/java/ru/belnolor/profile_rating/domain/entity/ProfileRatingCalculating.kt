/*
 * Models a ProfileRatingDetails subtype with headers and levels but no score, recommendations or
 * bad rides.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.faq.FaqUiBlock

data class ProfileRatingCalculating(
    override val about: ProfileRatingAbout?,
    override val faq: FaqUiBlock?,
    val headers: ProfileRatingHeaders,
    val levels: List<ProfileRatingLevel>
) : ProfileRatingDetails(about, faq)
