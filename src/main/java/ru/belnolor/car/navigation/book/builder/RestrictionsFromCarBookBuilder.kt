package ru.belnolor.car.navigation.book.builder

import androidx.fragment.app.Fragment
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/**
 * Creates the restrictions screen opened from the booked car.
 */
interface RestrictionsFromCarBookBuilder {
    fun createFragment(params: RestrictionsStartParams): Fragment
}
