/*
 * Drives the rent pause map flow inside one activity. Every screen goes into the same container
 * through the activity's support fragment manager: the map through replaceFragment, and
 * restrictions and parking data through addFragment. Exit finishes the activity.
 */
package ru.belnolor.car.navigation.rent_pause_map

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.car.R
import ru.belnolor.car.navigation.rent_pause_map.builder.RestrictionsFromRentPauseMapBuilder
import ru.belnolor.car.ui.parking.AddParkingDataFragment
import ru.belnolor.car.ui.rent_pause_map.RentPauseMapFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.replaceFragment

class RentPauseMapRouterImpl(
    private val activity: FragmentActivity,
    private val restrictionsBuilder: RestrictionsFromRentPauseMapBuilder,
) : RentPauseMapRouter {

    /**
     * This is a getter, so each call reads the activity's current support fragment manager.
     */
    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    private fun showAddParkingData(path: RentPauseMapPath.AddParkingData) {
        fragmentManager.addFragment(
            containerId = R.id.f0,
            fragment = AddParkingDataFragment.newInstance(path.params),
        )
    }

    /**
     * Only the map is shown through replaceFragment, while the other two screens go through
     * addFragment into the same container.
     */
    private fun showMap(params: RentPauseMapStartParams) {
        fragmentManager.replaceFragment(
            containerId = R.id.f0,
            fragment = RentPauseMapFragment.newInstance(params),
        )
    }

    private fun showRestrictions(path: RentPauseMapPath.Restrictions) {
        fragmentManager.addFragment(
            containerId = R.id.f0,
            fragment = restrictionsBuilder.createFragment(path.params),
        )
    }

    override fun accept(path: RentPauseMapPath) = when (path) {
        is RentPauseMapPath.Map -> showMap(path.params)
        is RentPauseMapPath.Restrictions -> showRestrictions(path)
        is RentPauseMapPath.AddParkingData -> showAddParkingData(path)
        is RentPauseMapPath.Exit -> activity.finish()
    }
}
