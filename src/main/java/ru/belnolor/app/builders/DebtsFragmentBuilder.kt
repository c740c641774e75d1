/*
 * Answers DebtsFragmentFromCarsBuilder requests with a DebtsPayHostFragment, forwarding the
 * DebtsStartParams unchanged to its createFragment factory.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.DebtsFragmentFromCarsBuilder
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.debt.ui.DebtsPayHostFragment

class DebtsFragmentBuilder : DebtsFragmentFromCarsBuilder {

  override fun createFragment(params: DebtsStartParams): Fragment {
    return DebtsPayHostFragment.createFragment(params)
  }
}
