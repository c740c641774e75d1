/*
 * Each case except Exit carries the start params of the screen it opens. The sealed class lets a
 * router handle every case in one exhaustive when.
 */
package ru.belnolor.car.navigation.rent_pause_map

import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/** Where the pause place map navigates; [Exit] closes the map. */
sealed class RentPauseMapPath {
    object Exit : RentPauseMapPath()
    data class Map(val params: RentPauseMapStartParams) : RentPauseMapPath()
    data class Restrictions(val params: RestrictionsStartParams) : RentPauseMapPath()
    data class AddParkingData(val params: AddParkingStartParams) : RentPauseMapPath()
}
