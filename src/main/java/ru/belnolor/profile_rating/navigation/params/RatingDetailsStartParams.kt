/*
 * Start parameters for rating details, where Destination selects the root view or one widget by id
 * and source, and every class is Serializable.
 */
package ru.belnolor.profile_rating.navigation.params

import java.io.Serializable
import ru.belnolor.rating.navigation.params.RatingWidgetSource

data class RatingDetailsStartParams(
    val destination: Destination
) : Serializable {

    sealed class Destination : Serializable {

        object Root : Destination()

        data class Widget(val id: String, val source: RatingWidgetSource) : Destination()
    }
}
