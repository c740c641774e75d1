/*
 * Models one car action as its current state id, the states it can show, an optional
 * feature-specific action and an optional generic UI block action. Each Action subtype passes its
 * optional analytics data to the shared base property, and the companion maps a string id onto
 * four argument-free variants.
 */
package ru.belnolor.rent.domain.entity.block.car_actions

import ru.belnolor.common.domain.entity.NetworkMedia
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.analytics.AnalyticsData
import ru.belnolor.core.navigation.SerializedField

data class CarAction(
    val id: String,
    val stateId: StateId,
    val states: List<State>,
    val featureAction: Action?,
    val commonAction: UiBlockAction?
) {
    /**
     * A state is matched to CarAction.stateId through its id, but nothing here checks that the
     * states list holds a matching entry.
     */
    data class State(val id: StateId, val title: String, val media: NetworkMedia?)
    sealed class Action(open val analyticsData: AnalyticsData?) {

        data class Interaction(val id: String, override val analyticsData: AnalyticsData?) :
            Action(analyticsData)

        @Deprecated("")
        data class Story(val id: String, override val analyticsData: AnalyticsData?) :
            Action(analyticsData)

        @Deprecated("")
        data class Details(
            val navigationPayload: SerializedField,
            override val analyticsData: AnalyticsData?
        ) : Action(analyticsData)

        @Deprecated("")
        data class Deeplink(val path: String, override val analyticsData: AnalyticsData?) :
            Action(analyticsData)

        data class Refuel(override val analyticsData: AnalyticsData?) : Action(analyticsData)
        data class Problems(override val analyticsData: AnalyticsData?) : Action(analyticsData)
        data class KnownProblems(override val analyticsData: AnalyticsData?) :
            Action(analyticsData)

        data class GetBookingPages(override val analyticsData: AnalyticsData?) :
            Action(analyticsData)

        companion object {

            /**
             * Compares the id exactly, so "refuel" gives Refuel while any unlisted id gives null,
             * which callers must handle. Interaction and the deprecated variants never come from
             * here, since they need extra fields.
             */
            fun createAction(id: String, analyticsData: AnalyticsData?): Action? {
                return when (id) {
                    "knownProblems" -> KnownProblems(analyticsData)
                    "getBookingPackages" -> GetBookingPages(analyticsData)
                    "refuel" -> Refuel(analyticsData)
                    "problemSuggestions" -> Problems(analyticsData)
                    else -> null
                }
            }
        }
    }

    enum class StateId {
        INITIAL,
        IN_PROGRESS,
        FINISHED
    }
}
