package ru.belnolor.rating.data.dto

import ru.belnolor.common.data.dto.rating.RatingAdditionalDescriptionDto
import ru.belnolor.common.data.dto.rating.RatingDetailsDto
import ru.belnolor.network.entity.IconUrl

/** Body of GET api/v1/profile/rating/coefficient-pricing. */
data class RideMinutesResponseDto(
    val iconUrl: IconUrl?,
    val title: String?,
    val subtitle: String?,
    val additionalDescription: RatingAdditionalDescriptionDto?,
    val details: RatingDetailsDto?,
)
