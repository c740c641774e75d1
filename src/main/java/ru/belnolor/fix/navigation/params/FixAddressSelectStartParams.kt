package ru.belnolor.fix.navigation.params

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

/**
 * Search is always internal; map position and search params pass straight to the base class.
 */
data class FixAddressSelectStartParams(
    val carId: String,
    val tariffId: String,
    val tariffName: String,
    val source: String?,
    override val initialMapPosition: AddressSelectStartParams.MapPosition,
    override val innerSearchParams: AddressSearchStartParams,
) : AddressSelectStartParams(initialMapPosition, innerSearchParams, isSearchInternal = true)
