/*
 * Lists the navigation commands the profile rating router accepts, where Up and Exit leave the
 * current place and the three data classes open a screen with their start params.
 */
package ru.belnolor.profile_rating.navigation

import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.navigation.params.RatingDetailsStartParams
import ru.belnolor.profile_rating.navigation.params.RatingWidgetDetailsStartParams

sealed class ProfileRatingPath {

    /**
     * Up steps back one level first, whereas Exit leaves the whole flow at once.
     */
    object Up : ProfileRatingPath()

    object Exit : ProfileRatingPath()

    data class RatingDetails(val params: RatingDetailsStartParams) : ProfileRatingPath()

    data class RatingChanges(val params: RatingChangesStartParams) : ProfileRatingPath()

    data class RatingWidgetDetails(val params: RatingWidgetDetailsStartParams) : ProfileRatingPath()
}
