/*
 * Holds exactly one piece of rating detail content for the details presentation. It is an
 * achievement, a rating change, a goal or a discount. Consumers branch on the sealed Data subtype
 * to decide which content to build.
 */
package ru.belnolor.rating.presentation.details.data

import ru.belnolor.common.domain.entity.rating.Goal
import ru.belnolor.rating.domain.entity.Achievement
import ru.belnolor.rating.domain.entity.Discount
import ru.belnolor.rating.domain.entity.RatingChange
import ru.belnolor.rating.navigation.params.RatingGoalTargetVehicle

internal data class RatingInfoViewPayload(
    val data: Data,
) {

    sealed class Data {

        data class RatingAchievementData(
            val achievement: Achievement,
        ) : Data()

        data class RatingChangesData(
            val change: RatingChange,
        ) : Data()

        /**
         * targetVehicle defaults to null, so a goal can be passed without any vehicle attached.
         */
        data class RatingGoalData(
            val goal: Goal,
            val targetVehicle: RatingGoalTargetVehicle? = null,
        ) : Data()

        data class DiscountInfoData(
            val discount: Discount,
        ) : Data()
    }
}
