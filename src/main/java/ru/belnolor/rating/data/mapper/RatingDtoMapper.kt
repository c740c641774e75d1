/*
 * Maps rating network responses to domain entities: ride minutes, and a rating that is either full
 * data or a list of demands. toRating branches on the overview status and hands nested pieces to
 * the injected placeholder, achievement, goal, detail and description mappers. The private helpers
 * build the demands and the topic groups. Missing strings become empty, and absent lists become
 * empty lists.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.rating.data.dto.RatingResponseDto
import ru.belnolor.rating.data.dto.RideMinutesResponseDto
import ru.belnolor.rating.domain.entity.Demand
import ru.belnolor.rating.domain.entity.Rating
import ru.belnolor.rating.domain.entity.Rating.WithData
import ru.belnolor.rating.domain.entity.Rating.WithDemand
import ru.belnolor.rating.domain.entity.RatingTopics
import ru.belnolor.rating.domain.entity.RideMinutes
import ru.belnolor.util.extensions.orZeroFloat
import ru.belnolor.util.extensions.orZeroInt

internal class RatingDtoMapper(
    private val placeholderMapper: RatingPlaceHolderDtoMapper,
    private val achievementMapper: RatingAchievementDtoMapper,
    private val goalMapper: RatingGoalDtoMapper,
    private val detailMapper: RatingDetailDtoMapper,
    private val descriptionsMapper: RatingDescriptionDtoMapper,
) {

    private fun toDemand(dto: RatingResponseDto.Overview.ProgressItem): Demand =
        Demand(
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            current = dto.current.orZeroInt(),
            maximum = dto.maximum.orZeroInt(),
            error = dto.hint.orEmpty()
        )

    /**
     * A null items list gives an empty topic list, and each item's missing strings become empty.
     */
    private fun toTopics(dto: RatingResponseDto.Overview.Topics): RatingTopics =
        RatingTopics(
            title = dto.title.orEmpty(),
            topics = dto.items
                ?.map { RatingTopics.Topic(title = it.title.orEmpty(), description = it.description.orEmpty()) }
                .orEmpty()
        )

    /**
     * An absent additional description or absent details give empty lists without calling the
     * delegate mappers.
     */
    fun toRideMinutes(dto: RideMinutesResponseDto): RideMinutes =
        RideMinutes(
            iconUrl = dto.iconUrl.toIconUrl(),
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            additionalDescription = dto.additionalDescription?.let { descriptionsMapper.mapDescriptions(it) }.orEmpty(),
            details = dto.details?.let { detailMapper.toEntities(it) }.orEmpty(),
        )

    /**
     * checkNotNull throws IllegalStateException when the overview is null.
     */
    fun toRating(dto: RatingResponseDto): Rating {
        val responseOverview = checkNotNull(dto.overview)
        // Only "active" and "pending" are accepted. Any other status, null included, throws
        // IllegalArgumentException. Pending ratings keep only the title, one Demand per progress
        // item, and topics taken from extraTopics.
        return when (responseOverview.status) {
            "active" -> {
                // An active status needs a rating object, or checkNotNull throws. Its missing
                // fields fall back through orZeroInt, orZeroFloat and orEmpty.
                val rating = checkNotNull(responseOverview.rating).run {
                    WithData.Rate(
                        position = position.orZeroInt(),
                        progressPercent = value.orZeroFloat(),
                        description = text.orEmpty()
                    )
                }
                // A null achievements block still yields Achievements: the placeholder mapper
                // receives null, and the item list is empty.
                val achievements = WithData.Achievements(
                    placeholder = placeholderMapper.toPlaceHolder(responseOverview.achievements?.placeholder),
                    items = responseOverview.achievements?.items
                        ?.map { achievementMapper.toAchievement(it) }
                        .orEmpty()
                )
                val goals = WithData.Goals(
                    placeholder = placeholderMapper.toPlaceHolder(responseOverview.goals?.placeholder),
                    items = responseOverview.goals?.items
                        ?.map { goalMapper.map(it) }
                        .orEmpty()
                )
                // The response's topics go to extraTopics and its extraTopics go to topics,
                // matching how the pending branch fills topics from extraTopics.
                WithData(
                    rate = rating,
                    extraTopics = RatingTopics.orEmpty(responseOverview.topics?.let { toTopics(it) }),
                    achievements = achievements,
                    goals = goals,
                    topics = RatingTopics.orEmpty(responseOverview.extraTopics?.let { toTopics(it) })
                )
            }
            "pending" -> WithDemand(
                title = responseOverview.title.orEmpty(),
                demands = responseOverview.progressItems
                    ?.map { toDemand(it) }
                    .orEmpty(),
                topics = RatingTopics.orEmpty(responseOverview.extraTopics?.let { toTopics(it) })
            )
            else -> throw IllegalArgumentException("Illegal status ${responseOverview.status}")
        }
    }
}
