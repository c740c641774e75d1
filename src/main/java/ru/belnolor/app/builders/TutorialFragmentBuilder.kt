/*
 * Gives callers of TutorialFragmentFromCarsBuilder a TutorialFragment from its no-argument
 * createFragment factory, with no params to forward.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.TutorialFragmentFromCarsBuilder
import ru.belnolor.tutorial.ui.TutorialFragment

class TutorialFragmentBuilder : TutorialFragmentFromCarsBuilder {
  override fun createFragment(): Fragment {
    return TutorialFragment.createFragment()
  }
}
