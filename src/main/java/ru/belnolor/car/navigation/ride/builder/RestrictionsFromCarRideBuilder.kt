package ru.belnolor.car.navigation.ride.builder

import androidx.fragment.app.Fragment
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/**
 * Creates the restrictions screen opened from the ride.
 */
interface RestrictionsFromCarRideBuilder {
    fun createFragment(params: RestrictionsStartParams): Fragment
}
