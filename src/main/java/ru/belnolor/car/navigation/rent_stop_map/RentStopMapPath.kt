/*
 * Each case except Exit carries the start params of the screen it opens. Unlike the pause map's
 * paths, it adds Camera for the car condition photos.
 */
package ru.belnolor.car.navigation.rent_stop_map

import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/** Where the stop place map navigates; [Exit] closes the map. */
sealed class RentStopMapPath {
    object Exit : RentStopMapPath()
    data class Map(val params: RentStopMapStartParams) : RentStopMapPath()
    data class Restrictions(val params: RestrictionsStartParams) : RentStopMapPath()
    /**
     * RentStopMapRouterImpl opens this one as a separate screen through its starter, not as a
     * fragment.
     */
    data class Camera(val params: ConditionFlowCameraStartParams) : RentStopMapPath()
    data class AddParkingData(val params: AddParkingStartParams) : RentStopMapPath()
}
