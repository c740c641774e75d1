package ru.belnolor.profile_rating.presentation.common.data.rating_title

import ru.belnolor.design_system.data.text.ComponentText

/** The heading of a rating section. */
data class RatingTitleData(
    val title: ComponentText
)
