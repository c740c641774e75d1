/*
 * Extends AddressSelectStartParams for the rent-stop map by adding a skip-coordinates flag, and
 * always passes true as the third superclass argument.
 */
package ru.belnolor.car.navigation.rent_stop_map

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

data class RentStopMapStartParams(
  val isSkipCoordinatesAllowed: Boolean,
  override val initialMapPosition: AddressSelectStartParams.MapPosition,
  override val innerSearchParams: AddressSearchStartParams,
) : AddressSelectStartParams(initialMapPosition, innerSearchParams, true)
