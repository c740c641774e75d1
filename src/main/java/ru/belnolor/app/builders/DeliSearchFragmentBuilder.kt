/*
 * The interface is named for filters, but it yields a DeliSearchHostFragment built from
 * DeliSearchStartParams; the class is internal, so only its own module can refer to it.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.FiltersFragmentFromCarsBuilder
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.ui.DeliSearchHostFragment

internal class DeliSearchFragmentBuilder : FiltersFragmentFromCarsBuilder {

  override fun createFragment(params: DeliSearchStartParams): Fragment {
    return DeliSearchHostFragment.createFragment(params)
  }
}
