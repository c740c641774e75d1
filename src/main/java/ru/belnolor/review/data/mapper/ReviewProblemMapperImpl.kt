/*
 * Maps a problem DTO to a domain problem, choosing the problem type from the format type string. A
 * shared builder lambda fills every field from the DTO, so the branches differ only in type and
 * default maximum. An unknown or missing format type yields null, which ReviewCategoryMapper drops
 * through mapNotNull.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.network.ApiUrl
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.review.data.dto.ReviewProblemDto
import ru.belnolor.review.domain.entity.ReviewProblem

internal class ReviewProblemMapperImpl(
    private val apiUrl: ApiUrl,
    private val analyticsEventsMapper: AnalyticsEventsMapper
) : ReviewProblemMapper {

    override fun toProblem(dto: ReviewProblemDto, isFromSuggestions: Boolean): ReviewProblem? {
        // defaultMax is used only when format.max is null. The url goes through apiUrl.resolveUrl,
        // each analytics entry goes through analyticsEventsMapper, and missing lists become empty.
        val problemBuilder: (ReviewProblem.Type, Int) -> ReviewProblem = { type, defaultMax ->
            ReviewProblem(
                id = dto.id.orEmpty(),
                title = dto.title.orEmpty(),
                subTitle = dto.subtitle.orEmpty(),
                type = type,
                max = dto.format?.max ?: defaultMax,
                placeholder = dto.format?.placeholder.orEmpty(),
                deeplink = dto.format?.deeplinkUrl.orEmpty(),
                url = apiUrl.resolveUrl(dto.format?.url),
                iconLeft = findIconUrl(dto.format, "left").orEmpty(),
                iconRight = findIconUrl(dto.format, "right").orEmpty(),
                isFromSuggestions = isFromSuggestions,
                analyticEvents = dto.analyticEvents.orEmpty(),
                analyticsEventsWithParamsPayload = dto.analyticsEventsWithParameters
                    ?.map(analyticsEventsMapper::toPayload) ?: emptyList(),
            )
        }

        // Default maxima are 4 for photo, 500 for comment and 0 for the rest. For example, a
        // "comment" format with no max gives max 500, and any other string or a null format
        // returns null.
        return when (dto.format?.type) {
            "photo" -> problemBuilder(ReviewProblem.Type.Photo, 4)
            "url" -> problemBuilder(ReviewProblem.Type.Url, 0)
            "deeplink" -> problemBuilder(ReviewProblem.Type.Deeplink, 0)
            "comment" -> problemBuilder(ReviewProblem.Type.Comment, 500)
            "checkbox" -> problemBuilder(ReviewProblem.Type.Checkbox, 0)
            else -> null
        }
    }

    /**
     * The single format icon counts only when its position matches exactly, so it fills at most
     * one of iconLeft and iconRight. Otherwise the result is null, which the builder turns into an
     * empty string.
     */
    private fun findIconUrl(formatDto: ReviewProblemDto.Format?, position: String) =
        formatDto?.icon
            ?.takeIf { it.position == position }
            ?.let { it.url.toIconUrl() }

}
