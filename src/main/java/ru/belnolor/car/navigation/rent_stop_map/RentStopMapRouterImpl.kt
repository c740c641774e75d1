/*
 * Turns each RentStopMapPath into a navigation step on the hosting activity. Fragment paths go
 * through the activity's support fragment manager on the container R.id.f0, while the camera path
 * hands the activity to a starter as its Context. The restrictions fragment comes from the
 * injected builder, and the map and parking data fragments come from their own newInstance
 * factories.
 */
package ru.belnolor.car.navigation.rent_stop_map

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.belnolor.car.R
import ru.belnolor.car.navigation.rent_stop_map.builder.ConditionCameraFromRentStopMapStarter
import ru.belnolor.car.navigation.rent_stop_map.builder.RestrictionsFromRentStopMapBuilder
import ru.belnolor.car.ui.parking.AddParkingDataFragment
import ru.belnolor.car.ui.rent_stop_map.RentStopMapFragment
import ru.belnolor.util.android.extensions.addFragment
import ru.belnolor.util.android.extensions.replaceFragment

/**
 * Like the pause map's router: the map replaces the container R.id.f0, restrictions and parking
 * data go on top of it, the condition camera is its own screen and Exit finishes the activity.
 */
class RentStopMapRouterImpl(
    private val activity: FragmentActivity,
    private val restrictionsBuilder: RestrictionsFromRentStopMapBuilder,
    private val conditionCameraStarter: ConditionCameraFromRentStopMapStarter,
) : RentStopMapRouter {

    /**
     * This is read on each use rather than stored, so it always asks the activity for its fragment
     * manager at call time.
     */
    private val fragmentManager: FragmentManager get() = activity.supportFragmentManager

    /**
     * The when is the function's value and must cover the whole sealed class, so a new path fails
     * to compile until it is handled here.
     */
    override fun accept(path: RentStopMapPath) = when (path) {
        is RentStopMapPath.Map -> fragmentManager.replaceFragment(
            containerId = R.id.f0,
            fragment = RentStopMapFragment.newInstance(path.params),
        )
        is RentStopMapPath.Restrictions -> fragmentManager.addFragment(
            containerId = R.id.f0,
            fragment = restrictionsBuilder.createFragment(path.params),
        )
        is RentStopMapPath.AddParkingData -> fragmentManager.addFragment(
            containerId = R.id.f0,
            fragment = AddParkingDataFragment.newInstance(path.params),
        )
        is RentStopMapPath.Camera -> conditionCameraStarter.start(activity, path.params)
        is RentStopMapPath.Exit -> activity.finish()
    }
}
