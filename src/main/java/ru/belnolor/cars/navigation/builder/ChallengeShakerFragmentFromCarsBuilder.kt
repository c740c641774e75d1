/*
 * Turns ChallengeShakerStartParams into the shaker's Fragment, which the caller then places on
 * screen.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams

/**
 * Builds the challenge shaker for CarsPath.Shaker.
 */
interface ChallengeShakerFragmentFromCarsBuilder {
    fun createFragment(params: ChallengeShakerStartParams): Fragment
}
