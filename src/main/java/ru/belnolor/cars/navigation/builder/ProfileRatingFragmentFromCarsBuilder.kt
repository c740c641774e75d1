/*
 * Builds the rating changes Fragment from the same ProfileRatingStartParams that
 * OverlayPath.RatingChanges carries.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.rating.navigation.params.ProfileRatingStartParams

/**
 * Builds the rating changes overlay.
 */
interface ProfileRatingFragmentFromCarsBuilder {
    fun createFragment(params: ProfileRatingStartParams): Fragment
}
