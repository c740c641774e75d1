package ru.belnolor.fix.navigation.params

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

/**
 * Search is always internal; map position and search params pass straight to the base class.
 */
data class FixAddressSelectStartParams(
    val carId: String,
    val selectedTariffId: String,
    val selectedPrice: String,
    val source: String?,
    val mapPosition: AddressSelectStartParams.MapPosition,
    val addressSearchStartParams: AddressSearchStartParams,
) : AddressSelectStartParams(mapPosition, addressSearchStartParams, true)
