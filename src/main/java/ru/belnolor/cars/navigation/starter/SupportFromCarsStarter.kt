/*
 * Needs a FragmentActivity, not just a Context, to start support with its parameters.
 */
package ru.belnolor.cars.navigation.starter

import androidx.fragment.app.FragmentActivity
import ru.belnolor.support.navigation.SupportStartParams

interface SupportFromCarsStarter {
    fun startSupport(activity: FragmentActivity, params: SupportStartParams)
}
