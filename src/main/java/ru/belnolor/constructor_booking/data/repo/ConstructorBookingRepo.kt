package ru.belnolor.constructor_booking.data.repo

import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.constructor_booking.data.api.ConstructorBookingApi
import ru.belnolor.constructor_booking.data.dto.ConstructorBookingProlongRequest

/** Loads the packages sheet as a details payload and prolongs the booking; api errors reach the caller. */
class ConstructorBookingRepo(private val api: ConstructorBookingApi) {

    suspend fun fetchPayload(): SerializedField? =
        api.getPackages().details?.let { SerializedField(it.toString(), DetailsDto::class.java) }

    suspend fun prolong(carId: String) {
        api.prolong(ConstructorBookingProlongRequest(bookingPackageId = carId))
    }
}
