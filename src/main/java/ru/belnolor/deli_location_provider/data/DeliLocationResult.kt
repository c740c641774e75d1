/*
 * Result of getting a location: either a Success carrying a Location, or one of three objects
 * holding no data.
 */
package ru.belnolor.deli_location_provider.data

import android.location.Location

sealed class DeliLocationResult {

    data class Success(
        val location: Location,
    ) : DeliLocationResult()

    object NoData : DeliLocationResult()

    object ProviderNotFound : DeliLocationResult()

    object PermissionRequired : DeliLocationResult()
}
