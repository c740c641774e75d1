/*
 * Internal builder that answers build() for both the main and drawer interfaces with
 * RideMinutesDetailsFragment.createFragment; it takes no params, so both callers get the same kind
 * of fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.drawer.navigation.builder.RideMinutesFromDrawerFragmentBuilder
import ru.belnolor.main.navigation.builder.RideMinutesFromMainBuilder
import ru.belnolor.rating.ui.ride_minutes.RideMinutesDetailsFragment

internal class RideMinutesBuilder :
  RideMinutesFromMainBuilder,
  RideMinutesFromDrawerFragmentBuilder {

  override fun build(): Fragment {
    return RideMinutesDetailsFragment.createFragment()
  }
}
