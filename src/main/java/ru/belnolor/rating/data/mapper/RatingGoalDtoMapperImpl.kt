/*
 * Builds a domain Goal from a goal DTO that may be null, handing its additional description and
 * details to the description and detail mappers. Every field has a fallback when the DTO or one of
 * its parts is missing, so a null DTO still produces a Goal.
 */
package ru.belnolor.rating.data.mapper

import com.google.gson.Gson

import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.common.domain.entity.rating.RatingLinkInfo
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.extensions.orZeroInt

internal class RatingGoalDtoMapperImpl(
    private val detailMapper: RatingDetailDtoMapper,
    private val descriptionMapper: RatingDescriptionDtoMapper,
    private val gson: Gson,
) : RatingGoalDtoMapper {

    override fun map(dto: RatingGoalDto?): Goal {
        // A "numeric" type gives Numeric with current and maximum, and "blocked" gives Blocked.
        // Any other type, a missing progress or a null DTO gives Checked.
        val progress = when (dto?.progress?.type) {
            "numeric" -> Goal.Progress.Numeric(
                current = dto.progress?.current.orZeroInt(),
                maximum = dto.progress?.maximum.orZeroInt(),
            )
            "blocked" -> Goal.Progress.Blocked
            else -> Goal.Progress.Checked
        }
        // showMore stays null when it is absent. field keeps the DTO serialized to JSON by Gson,
        // paired with RatingGoalDto's class.
        return Goal(
            id = dto?.id.orEmpty(),
            title = dto?.title.orEmpty(),
            iconUrl = dto?.iconUrl.toIconUrl(),
            subtitle = dto?.subtitle.orEmpty(),
            progress = progress,
            showMore = dto?.showMore
                ?.let { RatingLinkInfo(it.text.orEmpty(), it.link.orEmpty()) },
            additionalDescription = dto?.additionalDescription?.let { descriptionMapper.mapDescriptions(it) }.orEmpty(),
            details = dto?.details?.let { detailMapper.toEntities(it) }.orEmpty(),
            field = SerializedField(gson.toJson(dto), RatingGoalDto::class.java)
        )
    }

}
