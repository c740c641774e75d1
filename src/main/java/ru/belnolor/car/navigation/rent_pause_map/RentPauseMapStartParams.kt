/*
 * Start params for the rent pause map: address selection params with user location always allowed,
 * plus a flag for skipping coordinates.
 */
package ru.belnolor.car.navigation.rent_pause_map

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

data class RentPauseMapStartParams(
    val isSkipCoordinatesAllowed: Boolean,
    override val initialMapPosition: AddressSelectStartParams.MapPosition,
    override val innerSearchParams: AddressSearchStartParams,
) : AddressSelectStartParams(initialMapPosition, innerSearchParams, allowUserLocation = true)
