/*
 * Supplies an AddressSearchFragment to any caller holding the AddressSearchFromCarFragmentBuilder
 * interface, passing the AddressSearchStartParams through to newInstance unchanged.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.ui.search.AddressSearchFragment
import ru.belnolor.car.navigation.info.builder.AddressSearchFromCarFragmentBuilder

class AddressSearchBuilder : AddressSearchFromCarFragmentBuilder {

  override fun createFragment(params: AddressSearchStartParams): Fragment {
    return AddressSearchFragment.newInstance(params)
  }
}
