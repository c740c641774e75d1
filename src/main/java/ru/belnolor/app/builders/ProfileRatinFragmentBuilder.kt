/*
 * Returns ProfileRatingHostFragment.newInstance for the given ProfileRatingStartParams; the params
 * type comes from the rating navigation package while the fragment lives in profile_rating, and
 * the params pass straight through.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.ProfileRatingFragmentFromCarsBuilder
import ru.belnolor.profile_rating.ui.ProfileRatingHostFragment
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams

class ProfileRatinFragmentBuilder : ProfileRatingFragmentFromCarsBuilder {

  override fun createFragment(params: ProfileRatingStartParams): Fragment {
    return ProfileRatingHostFragment.newInstance(params)
  }
}
