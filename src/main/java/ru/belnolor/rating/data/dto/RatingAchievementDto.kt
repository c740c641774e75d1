/*
 * An achievement as the server sends it, with every field nullable; RatingAchievementDtoMapper
 * fills in defaults and also serializes this whole object with Gson as a navigation payload.
 */
package ru.belnolor.rating.data.dto

import ru.belnolor.common.data.dto.rating.RatingAdditionalDescriptionDto
import ru.belnolor.common.data.dto.rating.RatingDetailsDto
import ru.belnolor.common.data.dto.rating.RatingMoreDto
import ru.belnolor.network.entity.IconUrl

data class RatingAchievementDto(
    val id: String?,
    val iconUrl: IconUrl?,
    val title: String?,
    val subtitle: String?,
    val showMore: RatingMoreDto?,
    val additionalDescription: RatingAdditionalDescriptionDto?,
    val details: RatingDetailsDto?,
)
