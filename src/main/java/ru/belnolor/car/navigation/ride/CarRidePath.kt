/*
 * Each case except Root carries the start params of the screen it opens from the ride card, and a
 * router can handle them all in one exhaustive when over the sealed class.
 */
package ru.belnolor.car.navigation.ride

import ru.belnolor.camera_condition.navigation.ConditionFlowCameraStartParams
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapStartParams
import ru.belnolor.car.navigation.rent_stop_map.RentStopMapStartParams
import ru.belnolor.car.navigation.stop.RentStopStartParams
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/** Where the ride card navigates; [Root] closes the sheets opened over it. */
sealed class CarRidePath {
    object Root : CarRidePath()
    data class Restrictions(val params: RestrictionsStartParams) : CarRidePath()
    /**
     * Finish carries condition camera params, so it opens the photo flow rather than ending
     * anything itself.
     */
    data class Finish(val params: ConditionFlowCameraStartParams) : CarRidePath()
    data class ConstructorProlong(val params: ProlongConstructorStartParams) : CarRidePath()
    data class ProlongConfirmation(val params: ProlongConfirmationStartParams) : CarRidePath()
    data class RentStop(val params: RentStopStartParams) : CarRidePath()
    data class AddParkingData(val params: AddParkingStartParams) : CarRidePath()
    data class PayRentDebts(val params: PayStartParams) : CarRidePath()
    /**
     * RentStopMap and RentPauseMap open the map screens whose own navigation is described by
     * RentStopMapPath and RentPauseMapPath.
     */
    data class RentStopMap(val params: RentStopMapStartParams) : CarRidePath()
    data class RentPauseMap(val params: RentPauseMapStartParams) : CarRidePath()
}
