/*
 * Builds the domain Achievement from its DTO. Texts default to empty strings, and the more-info
 * link exists only when showMore is present. Descriptions and details come from their own mappers,
 * or become empty lists when the DTO lacks them.
 */
package ru.belnolor.rating.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.domain.entity.rating.RatingLinkInfo
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rating.data.dto.RatingAchievementDto
import ru.belnolor.rating.domain.entity.Achievement

/**
 * Gson is used only to build the navigation payload.
 */
internal class RatingAchievementDtoMapper(
    private val detailDtoMapper: RatingDetailDtoMapper,
    private val descriptionDtoMapper: RatingDescriptionDtoMapper,
    private val gson: Gson,
) {

    /** Like the goal mapper, the dto travels with the achievement as Gson JSON with its class. */
    fun map(dto: RatingAchievementDto): Achievement = Achievement(
        id = dto.id.orEmpty(),
        icon = dto.iconUrl.toIconUrl(),
        title = dto.title.orEmpty(),
        subtitle = dto.subtitle.orEmpty(),
        moreInfo = dto.showMore?.let { RatingLinkInfo(it.text.orEmpty(), it.link.orEmpty()) },
        descriptions = dto.additionalDescription?.let { descriptionDtoMapper.mapDescriptions(it) }.orEmpty(),
        details = dto.details?.let { detailDtoMapper.toEntities(it) }.orEmpty(),
        navigationPayload = SerializedField(gson.toJson(dto), RatingAchievementDto::class.java)
    )

    /**
     * Delegates to map, so both names give identical results.
     */
    fun toAchievement(dto: RatingAchievementDto): Achievement = map(dto)
}
