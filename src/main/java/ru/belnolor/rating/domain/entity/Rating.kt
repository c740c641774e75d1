package ru.belnolor.rating.domain.entity

import ru.belnolor.common.domain.entity.rating.Goal

/** The user's rating: computed ([WithData]) or still pending on the [WithDemand.demands]. */
internal sealed class Rating {

    data class WithData(
        val rate: Rate,
        val extraTopics: RatingTopics,
        val achievements: Achievements,
        val goals: Goals,
        val topics: RatingTopics,
    ) : Rating() {
        data class Rate(val position: Int, val progressPercent: Float, val description: String)
        data class Achievements(val placeholder: PlaceHolder?, val items: List<Achievement>)
        data class Goals(val placeholder: PlaceHolder?, val items: List<Goal>)
    }

    data class WithDemand(val title: String, val demands: List<Demand>, val topics: RatingTopics) : Rating()

    /** Shown in place of an empty section. */
    data class PlaceHolder(val iconUrl: String, val title: String, val subtitle: String)
}
