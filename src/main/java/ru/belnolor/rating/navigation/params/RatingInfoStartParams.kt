/*
 * Holds the serializable start parameters for the rating info screen, where the nested flow picks
 * which kind of info is shown and carries its navigation payload.
 */
package ru.belnolor.rating.navigation.params

import java.io.Serializable

import ru.belnolor.core.navigation.SerializedField

@Deprecated("")
data class RatingInfoStartParams(
    val flow: Flow,
) : Serializable {

    sealed class Flow : Serializable {

        data class GoalInfo(
            val goalNavigationPayload: SerializedField,
            val targetVehicle: RatingGoalTargetVehicle? = null
        ) : Flow()

        data class AchievementInfo(
            val achievementNavigationPayload: SerializedField
        ) : Flow()

        data class RatingChanges(
            val changesNavigationPayload: SerializedField
        ) : Flow()

        /**
         * Unlike the data-class flows, equality, hash and text are written by hand and rest only
         * on the payload. The payload must be set before any of them is used, because reading an
         * unset lateinit property throws.
         */
        class DiscountInfo protected constructor() : Flow() {

            lateinit var discountNavigationPayload: SerializedField
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DiscountInfo) return false
                return discountNavigationPayload == other.discountNavigationPayload
            }

            override fun hashCode(): Int = discountNavigationPayload.hashCode()

            override fun toString(): String =
                "DiscountInfo(discountNavigationPayload=$discountNavigationPayload)"
        }
    }
}
