package ru.belnolor.car.navigation.rent_stop_map.builder

import androidx.fragment.app.Fragment
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/**
 * Creates the restrictions screen opened from the rent stop map.
 */
interface RestrictionsFromRentStopMapBuilder {
    fun createFragment(params: RestrictionsStartParams): Fragment
}
