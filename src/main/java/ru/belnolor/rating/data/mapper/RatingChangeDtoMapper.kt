/*
 * Turns the pending rating changes into a RatingChange. Actions go through the action mapper, and
 * removed achievements keep a title plus a mapped goal. Received achievements reuse the
 * achievement mapper. The whole DTO is also kept as Gson JSON for navigation.
 */
package ru.belnolor.rating.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rating.data.dto.RatingChangesDto
import ru.belnolor.rating.domain.entity.RatingChange
import ru.belnolor.rating.domain.entity.RatingChangeCategory
import ru.belnolor.rating.domain.entity.RemovedAchievement

/**
 * Gson serializes the incoming DTO for navigationPayload, while the other three dependencies map
 * its parts.
 */
internal class RatingChangeDtoMapper(
    private val achievementDtoMapper: RatingAchievementDtoMapper,
    private val goalDtoMapper: RatingGoalDtoMapper,
    private val actionDtoMapper: RatingDetailActionDtoMapper,
    private val gson: Gson,
) {

    /**
     * An absent action stays null, and so does one the action mapper rejects for lacking a target
     * or a text. An absent category stays null, while a category with null items gets an empty
     * list. Each received achievement carries its own payload too, so its JSON appears both there
     * and inside this one.
     */
    fun map(dto: RatingChangesDto): RatingChange = RatingChange(
        title = dto.title.orEmpty(),
        subtitle = dto.subtitle.orEmpty(),
        actionConfirm = dto.actionConfirm?.let { actionDtoMapper.toEntity(it) },
        actionDetails = dto.actionDetails?.let { actionDtoMapper.toEntity(it) },
        removedAchievements = dto.removedAchievements?.let { category ->
            RatingChangeCategory(
                title = category.title.orEmpty(),
                items = category.items.orEmpty().map {
                    // it.goal may be null here, and it is passed to the goal mapper as it is.
                    RemovedAchievement(title = it.title.orEmpty(), goal = goalDtoMapper.map(it.goal))
                }
            )
        },
        receivedAchievements = dto.receivedAchievements?.let { category ->
            RatingChangeCategory(
                title = category.title.orEmpty(),
                items = category.items.orEmpty().map(achievementDtoMapper::map)
            )
        },
        navigationPayload = SerializedField(gson.toJson(dto), RatingChangesDto::class.java)
    )
}
