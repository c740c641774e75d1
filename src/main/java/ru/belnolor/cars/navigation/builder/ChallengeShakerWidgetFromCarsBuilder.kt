package ru.belnolor.cars.navigation.builder

import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import android.content.Context
import android.view.View

/**
 * The view is built for the given context; the listener receives the params to open the shaker with.
 */
interface ChallengeShakerWidgetFromCarsBuilder {
    fun createView(context: Context, readyForChallengeListener: (ChallengeShakerStartParams) -> Unit): View
}
