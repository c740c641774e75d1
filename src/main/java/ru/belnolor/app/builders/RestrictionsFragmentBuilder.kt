/*
 * Backs five builder interfaces, from confirmation, car ride, rent stop map, rent pause map and
 * car book, with one factory that passes RestrictionsStartParams to
 * RestrictionsFragment.createFragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.book.builder.RestrictionsFromCarBookBuilder
import ru.belnolor.car.navigation.rent_pause_map.builder.RestrictionsFromRentPauseMapBuilder
import ru.belnolor.car.navigation.rent_stop_map.builder.RestrictionsFromRentStopMapBuilder
import ru.belnolor.car.navigation.ride.builder.RestrictionsFromCarRideBuilder
import ru.belnolor.confirmation.navigation.builder.RestrictionsFromConfirmationBuilder
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.ui.RestrictionsFragment

class RestrictionsFragmentBuilder :
  RestrictionsFromConfirmationBuilder,
  RestrictionsFromCarRideBuilder,
  RestrictionsFromRentStopMapBuilder,
  RestrictionsFromRentPauseMapBuilder,
  RestrictionsFromCarBookBuilder {
  /**
   * Every caller reaches this same override, whichever of the five interfaces it holds, so any
   * difference between callers has to travel in the params.
   */
  override fun createFragment(params: RestrictionsStartParams): Fragment {
    return RestrictionsFragment.createFragment(params)
  }
}
