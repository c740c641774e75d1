/*
 * Answers SearchCarFromCarsBuilder by passing the SearchCarStartParams unchanged to
 * SearchCarFragment.createFragment and returning the resulting fragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.SearchCarFromCarsBuilder
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.search_car.ui.SearchCarFragment

class SearchCarBuilder : SearchCarFromCarsBuilder {

  override fun createFragment(params: SearchCarStartParams): Fragment {
    return SearchCarFragment.createFragment(params)
  }
}
