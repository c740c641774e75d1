/*
 * Converts the network DTOs for the profile rating screen into domain entities, and turns missing
 * fields into empty strings, zero, empty lists or default colors. mapDetails picks one of three
 * builders (pending, calculating, calculated) based on the DTO subtype. All three builders map
 * about, headers and FAQ the same way and wrap the result in ProfileRatingDetailsData. Levels
 * refer to widgets by id, and those ids are looked up in a separate widget list that only the
 * calculated state supplies. Checklists and single widgets go to commonMapper, while actions,
 * buttons and FAQ go to the component mappers.
 */
package ru.belnolor.profile_rating.data.mapper

import ru.belnolor.common.domain.entity.faq.FaqTypeStyleBlock
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.profile_rating.data.dto.ProfileRatingAboutDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatedDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatedDto.BadRideListDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatedDto.RecommendationListDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingCalculatingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingHeadersDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingLevelDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingLevelDto.AvailableWidgetsDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingPendingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingPendingDto.PendingDto
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDetailsDto
import ru.belnolor.profile_rating.domain.entity.ProfileRatingAbout
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated.BadRide
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated.BadRideList
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated.Recommendation
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculated.RecommendationList
import ru.belnolor.profile_rating.domain.entity.ProfileRatingCalculating
import ru.belnolor.profile_rating.domain.entity.ProfileRatingDetailsData
import ru.belnolor.profile_rating.domain.entity.ProfileRatingEmptyDetails
import ru.belnolor.profile_rating.domain.entity.ProfileRatingHeaders
import ru.belnolor.profile_rating.domain.entity.ProfileRatingHeaders.Current
import ru.belnolor.profile_rating.domain.entity.ProfileRatingHeaders.Default
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel.AvailableWidgets
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel.Range
import ru.belnolor.profile_rating.domain.entity.ProfileRatingLevel.Status
import ru.belnolor.profile_rating.domain.entity.ProfileRatingPending
import ru.belnolor.profile_rating.domain.entity.ProfileRatingPending.PendingData
import ru.belnolor.profile_rating.domain.entity.ProfileRatingPending.PendingData.Condition
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidget
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidgetDetails
import ru.belnolor.profile_rating.data.dto.ProfileRatingWidgetDto
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.extensions.orZeroInt

/**
 * Holds only the four injected mappers, so every call builds new entities from its argument alone.
 */
internal class ProfileRatingDtoMapper(
    private val actionMapper: ActionDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
    private val commonMapper: CommonProfileRatingDtoMapper
) {

    /**
     * Standalone entry point for one widget's detail payload: missing text becomes "" and the
     * gradient falls back through parseColorOrDefault. How null buttons and checklist are handled
     * is left to the delegated mappers.
     */
    fun mapWidgetDetails(widgetDetailsDto: ProfileRatingWidgetDetailsDto): ProfileRatingWidgetDetails {
        return with(widgetDetailsDto) {
            ProfileRatingWidgetDetails(
                iconUrl = iconUrl.toIconUrl(),
                title = title.orEmpty(),
                description = description.orEmpty(),
                gradientColor = gradientColor.parseColorOrDefault(),
                buttons = buttonMapper.mapList(buttons),
                checklist = commonMapper.mapChecklist(checklist)
            )
        }
    }

    fun mapDetails(detailsDto: ProfileRatingDto): ProfileRatingDetailsData {
        // Any ProfileRatingDto subtype other than the three listed maps to
        // ProfileRatingEmptyDetails instead of failing.
        return when (detailsDto) {
            is ProfileRatingPendingDto -> mapPending(detailsDto)
            is ProfileRatingCalculatingDto -> mapCalculating(detailsDto)
            is ProfileRatingCalculatedDto -> mapCalculated(detailsDto)
            else -> ProfileRatingDetailsData(ProfileRatingEmptyDetails())
        }
    }

    private fun mapPending(detailsDto: ProfileRatingPendingDto): ProfileRatingDetailsData {
        // PendingData is built even when the pending block is absent, with an empty title and an
        // empty condition list.
        val pendingData = PendingData(
            title = detailsDto.pending?.title.orEmpty(),
            conditions = mapConditions(detailsDto.pending?.conditions)
        )
        val details = ProfileRatingPending(
            about = mapAbout(detailsDto.about),
            headers = mapHeaders(detailsDto.headers),
            faq = moduleMapper.mapFaq(detailsDto.faq, typeStyle = FaqTypeStyleBlock.LightGrey),
            pending = pendingData
        )
        return ProfileRatingDetailsData(details)
    }

    private fun mapCalculating(detailsDto: ProfileRatingCalculatingDto): ProfileRatingDetailsData {
        val details = ProfileRatingCalculating(
            about = mapAbout(detailsDto.about),
            headers = mapHeaders(detailsDto.headers),
            faq = moduleMapper.mapFaq(detailsDto.faq, typeStyle = FaqTypeStyleBlock.LightGrey),
            levels = mapLevels(detailsDto.levels, allWidgetsDto = null)
        )
        return ProfileRatingDetailsData(details)
    }

    private fun mapCalculated(detailsDto: ProfileRatingCalculatedDto): ProfileRatingDetailsData {
        val details = ProfileRatingCalculated(
            about = mapAbout(detailsDto.about),
            headers = mapHeaders(detailsDto.headers),
            faq = moduleMapper.mapFaq(detailsDto.faq, typeStyle = FaqTypeStyleBlock.LightGrey),
            currentLevelScore = detailsDto.rating.orZeroInt(),
            levels = mapLevels(detailsDto.levels, detailsDto.widgets),
            recommendations = mapRecommendationList(detailsDto.recommendations),
            badRides = mapBadRideList(detailsDto.badRides)
        )
        return ProfileRatingDetailsData(details)
    }

    private fun mapAbout(dto: ProfileRatingAboutDto?): ProfileRatingAbout? {
        // Returns null when the about block is absent, whereas mapHeaders always produces an
        // object.
        return dto?.run {
            ProfileRatingAbout(
                iconUrl = iconUrl.toIconUrl(),
                action = actionMapper.map(action)
            )
        }
    }

    private fun mapConditions(
        conditions: List<PendingDto.ConditionDto>?
    ): List<Condition> {
        // A null list gives an empty list, and a missing current or max becomes 0; for example
        // {current=null, max=5} becomes Condition(current=0, max=5).
        return conditions?.map { condition ->
            Condition(
                title = condition.title.orEmpty(),
                current = condition.current.orZeroInt(),
                max = condition.max.orZeroInt(),
                color = condition.color.parseColorOrDefault()
            )
        }.orEmpty()
    }

    private fun mapLevels(
        levelsDto: List<ProfileRatingLevelDto>?,
        allWidgetsDto: List<ProfileRatingWidgetDto>?
    ): List<ProfileRatingLevel> {
        return levelsDto.orEmpty().map { levelDto ->
            ProfileRatingLevel(
                id = levelDto.id.orEmpty(),
                status = Status.parse(levelDto.status.orEmpty()),
                range = Range(levelDto.range?.from.orZeroInt().toString(), levelDto.range?.to?.toString()),
                percent = levelDto.percent.orZeroInt().toFloat(),
                title = levelDto.title.orEmpty(),
                subtitle = levelDto.subtitle.orEmpty(),
                backgroundColor = levelDto.backgroundColor.parseColorOrDefault(),
                availableWidgets = mapAvailableWidgets(levelDto.widgets, allWidgetsDto),
            )
        }
    }

    private fun mapAvailableWidgets(
        availableWidgetsDto: AvailableWidgetsDto?,
        allWidgetsDto: List<ProfileRatingWidgetDto>?
    ): AvailableWidgets {
        val available = availableWidgetsDto?.items.orEmpty()
        val all = allWidgetsDto.orEmpty()
        // The result follows the order of the level's id list, not the full widget list, and ids
        // with no match are dropped. For example, ids ["a","x","b"] against widgets [b, a] give
        // [a, b].
        val widgets = available.mapNotNull { availableWidgetId ->
            findAvailableWidget(all, availableWidgetId)
        }
        return AvailableWidgets(
            title = availableWidgetsDto?.title.orEmpty(),
            widgets = widgets
        )
    }

    private fun findAvailableWidget(
        allWidgets: List<ProfileRatingWidgetDto>,
        availableWidgetId: String?
    ): ProfileRatingWidget? {
        // Returns the first widget whose id equals the requested id, so later duplicates are
        // ignored. Because == on nullable values treats two nulls as equal, a null id matches a
        // widget whose id is also null. The scan is linear and runs once for each id of each
        // level.
        return allWidgets
            .find { widget -> widget.id == availableWidgetId }
            ?.let { widget -> commonMapper.mapWidget(widgetDto = widget) }
    }

    private fun mapHeaders(headersDto: ProfileRatingHeadersDto?): ProfileRatingHeaders {
        // Inside with, this is nullable, so every read goes through this?. A null headers block
        // therefore still yields Default("") and a Current with empty texts and no badge.
        return with(headersDto) {
            ProfileRatingHeaders(
                default = Default(
                    title = this?.default?.title.orEmpty()
                ),
                current = with(this?.current) {
                    // This inner with shadows the outer receiver, so this here refers to the
                    // current block, not to headersDto.
                    Current(
                        title = this?.title.orEmpty(),
                        subtitle = this?.subtitle.orEmpty(),
                        badge = this?.badge?.let {
                            // A badge is created only when the badge block is present; otherwise
                            // the badge stays null.
                            Current.Badge(
                                iconUrl = it.iconUrl.toIconUrl(),
                                title = it.title.orEmpty(),
                                backgroundColor = it.backgroundColor.parseColorOrDefault()
                            )
                        }
                    )
                }
            )
        }
    }

    private fun mapRecommendationList(
        recommendationsDto: RecommendationListDto?
    ): RecommendationList? {
        // An absent block gives null, but a block whose items are null still gives a
        // RecommendationList with an empty items list, which is unlike mapBadRideList.
        if (recommendationsDto == null) return null
        val items = recommendationsDto.items?.map { recommendation ->
            Recommendation(
                title = recommendation.title.orEmpty(),
                iconUrl = recommendation.iconUrl.toIconUrl()
            )
        }.orEmpty()
        return RecommendationList(
            title = recommendationsDto.title.orEmpty(),
            items = items
        )
    }

    private fun mapBadRideList(
        badRideListDto: BadRideListDto?
    ): BadRideList? {
        // Null is returned both when the block is missing and when its items are null or empty, so
        // a title without rides produces nothing.
        if (badRideListDto == null || badRideListDto.items.isNullOrEmpty()) return null
        // The isNullOrEmpty check above lets items be read here without a safe call.
        val items = badRideListDto.items.map { badRide ->
            BadRide(
                title = badRide.title.orEmpty(),
                subtitle = badRide.subtitle.orEmpty(),
                iconUrl = badRide.iconUrl.toIconUrl(),
                action = actionMapper.map(badRide.action),
            )
        }
        return BadRideList(
            title = badRideListDto.title.orEmpty(),
            items = items
        )
    }
}
