package ru.belnolor.challenge_shaker.navigation

import java.io.Serializable

/** Opens the challenge shaker on the challenge [id]: the draw while it is available, else its results. */
sealed class ChallengeShakerStartParams : Serializable {
    abstract val id: String

    data class Draw(override val id: String) : ChallengeShakerStartParams()

    data class Results(override val id: String) : ChallengeShakerStartParams()
}
