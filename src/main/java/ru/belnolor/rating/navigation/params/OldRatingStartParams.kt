package ru.belnolor.rating.navigation.params

import java.io.Serializable

/**
 * Start params of the rating screen: [openable] is the achievement or goal to open on start,
 * null opens the rating itself.
 */
data class OldRatingStartParams(
    val openable: OpenableExtra?
) : Serializable {

    sealed class OpenableExtra : Serializable {

        data class Achievement(val id: String) : OpenableExtra()

        data class Goal(val id: String) : OpenableExtra()
    }
}
