package ru.belnolor.rating.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.data.mapper.RatingGoalDtoMapper
import ru.belnolor.rating.data.dto.DiscountDto
import ru.belnolor.rating.data.dto.RatingAchievementDto
import ru.belnolor.rating.data.dto.RatingChangesDto
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import ru.belnolor.rating.presentation.details.data.RatingInfoViewPayload

/**
 * Rebuilds the detail screen's data from start params whose DTO travels as JSON text plus its
 * Type, with one branch per Flow case.
 */
internal class RatingInfoPayloadMapper(
    private val gson: Gson,
    private val goalDtoMapper: RatingGoalDtoMapper,
    private val achievementDtoMapper: RatingAchievementDtoMapper,
    private val changesDtoMapper: RatingChangeDtoMapper,
    private val discountDtoMapper: DiscountDtoMapper
) {
    /**
     * The when is used as an expression, so a new Flow subtype without a branch here stops
     * compilation instead of falling through.
     */
    fun map(params: RatingInfoStartParams): RatingInfoViewPayload.Data = when (val flow = params.flow) {
        is RatingInfoStartParams.Flow.GoalInfo -> {
            // The cast throws ClassCastException when the payload class names a class other than
            // RatingGoalDto, and a null from Gson fails this non-null cast too. The sender must
            // serialize exactly the DTO type this branch expects.
            val dto = gson.fromJson(flow.goalNavigationPayload.json, flow.goalNavigationPayload.type) as RatingGoalDto
            // Only the goal flow forwards the vehicle from the start params; the other flows build
            // their data from the DTO alone.
            val data = RatingInfoViewPayload.Data.RatingGoalData(
                goal = goalDtoMapper.map(dto),
                targetVehicle = flow.targetVehicle
            )
            data
        }
        is RatingInfoStartParams.Flow.AchievementInfo -> {
            // Same rule as the goal branch: the payload class must produce a RatingAchievementDto, or
            // the cast throws.
            val dto = gson.fromJson(flow.achievementNavigationPayload.json, flow.achievementNavigationPayload.type) as RatingAchievementDto
            val data = RatingInfoViewPayload.Data.RatingAchievementData(
                achievement = achievementDtoMapper.map(dto)
            )
            data
        }
        is RatingInfoStartParams.Flow.RatingChanges -> {
            val dto = gson.fromJson(flow.changesNavigationPayload.json, flow.changesNavigationPayload.type) as RatingChangesDto
            val data = RatingInfoViewPayload.Data.RatingChangesData(
                change = changesDtoMapper.map(dto)
            )
            data
        }
        is RatingInfoStartParams.Flow.DiscountInfo -> {
            val dto = gson.fromJson(flow.discountNavigationPayload.json, flow.discountNavigationPayload.type) as DiscountDto
            val data = RatingInfoViewPayload.Data.DiscountInfoData(
                discount = discountDtoMapper.map(dto)
            )
            data
        }
    }
}
