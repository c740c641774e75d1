package ru.belnolor.car.navigation.info.builder

import androidx.fragment.app.Fragment
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams

/** The tariff constructor, over the car card. */
interface TariffConstructorFromCarFragmentBuilder {
    fun createFragment(params: TariffConstructorStartParams): Fragment
}
