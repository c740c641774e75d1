package ru.belnolor.transit.navigation.params

import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams

/**
 * The transit-zone tariff chosen on a car card: the car, the tariff, its model name and price. The
 * zone map opens on the user, and its search is titled with the model and price.
 */
data class TransitZoneSelectStartParams(
    val carId: String,
    val tariffId: String,
    val modelName: String,
    val price: String,
) : AddressSelectStartParams(MapPosition.User, AddressSearchStartParams(modelName, price, carId), true)
