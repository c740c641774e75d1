package ru.belnolor.gas_stations.navigation.router

import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gas_stations.ui.RefuelCardFragment
import ru.belnolor.gas_stations.ui.RefuelingFragment
import ru.belnolor.util.android.extensions.replaceFragment

/**
 * Shows each refuel step in the host's container; a step already shown is kept.
 */
internal class GasStationRouterImpl(
    private val host: FragmentHost,
) : GasStationRouter {

    override fun accept(path: GasStationPath) {
        val fragmentManager = host.hostFragment.childFragmentManager
        val current = fragmentManager.findFragmentById(host.containerId)
        when (path) {
            is GasStationPath.RefuelCard -> if (current !is RefuelCardFragment) {
                fragmentManager.replaceFragment(host.containerId, RefuelCardFragment.create())
            }
            is GasStationPath.Refueling -> if (current !is RefuelingFragment) {
                fragmentManager.replaceFragment(host.containerId, RefuelingFragment.create())
            }
        }
    }
}
