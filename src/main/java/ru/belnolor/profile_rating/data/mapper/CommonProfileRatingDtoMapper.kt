/*
 * Holds the checklist and widget mappings shared by the rating mappers, turning nullable DTOs into
 * domain objects whose text fields are never null. It has no dependencies or state, so one
 * instance can serve several mappers.
 */
package ru.belnolor.profile_rating.data.mapper

import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCheckListItem
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidget
import ru.belnolor.rating.data.dto.ProfileRatingCheckListItemDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDto
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.extensions.orFalse

internal class CommonProfileRatingDtoMapper {

    /**
     * A null list yields an empty list rather than null, because orEmpty is applied after the
     * safe-call map; items keep their order, and a missing title becomes an empty string.
     */
    fun mapChecklist(checklist: List<ProfileRatingCheckListItemDto>?): List<ProfileRatingCheckListItem> =
        checklist?.map {
            ProfileRatingCheckListItem(
                title = it.title.orEmpty(),
                isChecked = it.isChecked.orFalse(),
            )
        }.orEmpty()

    /**
     * Field names change on the way: title becomes coloredText, subtitle becomes text, steps
     * becomes percent and badgeIconUrl becomes changesBadgeUrl, while both icon URLs go through
     * the same conversion.
     */
    fun mapWidget(widgetDto: ProfileRatingWidgetDto): ProfileRatingWidget = ProfileRatingWidget(
        id = widgetDto.id.orEmpty(),
        iconUrl = widgetDto.iconUrl.toIconUrl(),
        coloredText = widgetDto.title.orEmpty(),
        text = widgetDto.subtitle.orEmpty(),
        color = widgetDto.backgroundColor.parseColorOrDefault(),
        percent = widgetDto.steps.orEmpty(),
        changesBadgeUrl = widgetDto.badgeIconUrl.toIconUrl(),
    )
}
