/*
 * Open base with nullable about and FAQ blocks that subclasses override.
 */
package ru.belnolor.profile_rating.domain.entity

import ru.belnolor.common.domain.entity.faq.FaqUiBlock

open class ProfileRatingDetails(
    open val about: ProfileRatingAbout?,
    open val faq: FaqUiBlock?
)
