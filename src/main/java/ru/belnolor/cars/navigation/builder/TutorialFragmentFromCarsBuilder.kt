/*
 * Supplies the fragment OverlayRouterImpl shows for the TutorialStories path.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment

interface TutorialFragmentFromCarsBuilder {
    fun createFragment(): Fragment
}
