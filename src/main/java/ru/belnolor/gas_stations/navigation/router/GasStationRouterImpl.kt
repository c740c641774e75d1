package ru.belnolor.gas_stations.navigation.router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.gas_stations.ui.RefuelCardFragment
import ru.belnolor.gas_stations.ui.RefuelingFragment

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
                fragmentManager.show(RefuelCardFragment.create(), current)
            }
            is GasStationPath.Refueling -> if (current !is RefuelingFragment) {
                fragmentManager.show(RefuelingFragment.create(), current)
            }
        }
    }

    /**
     * The new step is added before the shown one leaves: a plain replace would leave the host's
     * stack empty for a moment, and the host clears itself on an empty stack.
     */
    private fun FragmentManager.show(fragment: Fragment, current: Fragment?) {
        beginTransaction().add(this@GasStationRouterImpl.host.containerId, fragment).commit()
        current?.let { beginTransaction().remove(it).commit() }
    }
}
