/*
 * Rebuilds the rating-changes model from a serialized payload: mapChanges deserializes it, fills
 * in the top-level text, buttons and gradient colour, and hands each optional section to a private
 * helper. The progress, widgets and goals sections stay null when they are missing from the
 * payload, so consumers must check each one. Widget and goal items go through the shared common
 * mapper, and buttons go through the button mapper.
 */
package ru.belnolor.profile_rating.data.mapper

import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.profile_rating.domain.entity.ProfileRatingChanges
import ru.belnolor.rating.data.dto.ProfileRatingChangesDto
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.extensions.orZeroInt

internal class ProfileRatingChangesDtoMapper(
    private val fieldSerializer: FieldSerializer,
    private val buttonMapper: ButtonDtoMapper,
    private val commonMapper: CommonProfileRatingDtoMapper,
) {
    /**
     * Only the exact string "fromStart" selects FROM_START; null, any other value, or a different
     * case such as "FromStart" falls back to FROM_END.
     */
    private fun mapProgress(dto: ProfileRatingChangesDto.ProgressDto): ProfileRatingChanges.Progress {
        return ProfileRatingChanges.Progress(
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            iconUrl = dto.iconUrl.toIconUrl(),
            backgroundColor = dto.backgroundColor.parseColorOrDefault(),
            percent = dto.percent.orZeroInt(),
            animation = when (dto.animation) {
                "fromStart" -> ProfileRatingChanges.ProgressAnimation.FROM_START
                else -> ProfileRatingChanges.ProgressAnimation.FROM_END
            },
        )
    }

    /**
     * A null item list maps to an empty list, never null.
     */
    private fun mapWidgets(widgetsDto: ProfileRatingChangesDto.WidgetsDto): ProfileRatingChanges.Widgets {
        return ProfileRatingChanges.Widgets(
            title = widgetsDto.title.orEmpty(),
            items = widgetsDto.items?.map { commonMapper.mapWidget(it) } ?: emptyList(),
        )
    }

    private fun mapGoals(goalsDto: ProfileRatingChangesDto.GoalsDto): ProfileRatingChanges.Goals {
        return ProfileRatingChanges.Goals(
            title = goalsDto.title.orEmpty(),
            items = commonMapper.mapChecklist(goalsDto.items),
        )
    }

    fun mapChanges(payload: SerializedField): ProfileRatingChanges {
        // The cast throws if the payload deserializes to any other type, so callers must pass only
        // payloads made from a ProfileRatingChangesDto.
        val dto = fieldSerializer.deserialize(payload) as ProfileRatingChangesDto
        return ProfileRatingChanges(
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            buttons = buttonMapper.mapList(dto.buttons),
            progress = dto.progress?.let(::mapProgress),
            widgets = dto.widgets?.let(::mapWidgets),
            goals = dto.goals?.let(::mapGoals),
            gradientColor = dto.gradientColor.parseColorOrDefault(),
        )
    }
}
