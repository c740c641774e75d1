package ru.belnolor.car.navigation.add_parking

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** The parking dialog of the server, serialized, for the add-parking sheet. */
data class AddParkingStartParams(
    val serializedParking: SerializedField,
) : Serializable
