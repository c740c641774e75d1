package ru.belnolor.car.navigation.info.builder

import androidx.fragment.app.Fragment
import ru.belnolor.address.navigation.AddressSearchStartParams

/** The address search of a fixed-price tariff, over the car card. */
interface AddressSearchFromCarFragmentBuilder {
    fun createFragment(params: AddressSearchStartParams): Fragment
}
