/*
 * Builds the network booking request from a booking info entity.
 */
package ru.belnolor.confirmation_booking.data.mapper

import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.confirmation_booking.data.dto.BookingRequest
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.domain.entity.BookingInfo

class BookingDtoMapper(
    private val jsonReader: JsonReader
) {

    /**
     * Reservation data stays null when absent and is otherwise parsed from its JSON string; the
     * rental is flagged as MaaS only when the source is the Maas variant.
     */
    fun toBookingRequest(info: BookingInfo): BookingRequest {
        return BookingRequest(
            reservationData = info.reservationData?.let(jsonReader::parseJson),
            quizResultId = info.quizTimeout,
            isMaaSRent = info.source is BookingConfirmationSource.Maas
        )
    }
}
