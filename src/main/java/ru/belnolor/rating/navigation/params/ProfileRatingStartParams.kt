package ru.belnolor.rating.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * Start params of the profile rating screen: [destination] is the screen it opens on.
 */
data class ProfileRatingStartParams(
    val destination: Destination
) : Serializable {

    sealed class Destination : Serializable {

        object RatingDetails : Destination()

        data class RatingChanges(val payload: SerializedField) : Destination()

        data class RatingWidget(val id: String, val source: RatingWidgetSource) : Destination()
    }
}
