package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.maas.navigation.MaasStartParams

/**
 * Builds the MaaS offer for CarsPath.Maas.
 */
interface MaasFromCarsFragmentBuilder {
    fun createFragment(params: MaasStartParams): Fragment
}
