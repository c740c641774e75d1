package ru.belnolor.constructor_booking.navigation.params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/**
 * The booking extras constructor: the offer the action carried, and the package already chosen
 * on the confirmation. With neither, the constructor asks the server for the current offer.
 */
data class ConstructorBookingStartParams(
    val startParams: SerializedField? = null,
    val selectedBookingPackageId: String? = null,
) : Serializable {
    val serializedField: SerializedField? get() = startParams
}
