/*
 * Turns restrictions start params into a Fragment, leaving which concrete screen gets built to the
 * implementation.
 */
package ru.belnolor.car.navigation.rent_pause_map.builder

import androidx.fragment.app.Fragment
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

interface RestrictionsFromRentPauseMapBuilder {
    fun createFragment(params: RestrictionsStartParams): Fragment
}
