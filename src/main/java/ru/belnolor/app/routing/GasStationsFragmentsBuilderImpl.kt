/*
 * Supplies the gas stations host fragment through its factory, so callers embed it in their own
 * screen rather than starting an activity.
 */
package ru.belnolor.app.routing

import androidx.fragment.app.Fragment

import ru.belnolor.gas_stations.ui.GasStationHostFragment

class GasStationsFragmentsBuilderImpl : GasStationsFragmentsBuilder {

    override fun createFragment(): Fragment {
        return GasStationHostFragment.create()
    }
}
