package ru.belnolor.profile_rating.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * Start params of the rating changes sheet: [params] is the changes payload the server sent.
 */
data class RatingChangesStartParams(
    val params: SerializedField
) : Serializable
