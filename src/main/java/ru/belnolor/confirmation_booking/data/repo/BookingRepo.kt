/*
 * Runs the booking network calls, mapping domain input to a request DTO before each call and
 * mapping the response DTO back to a domain entity after it. Each method is a suspend function
 * that makes one API call, and any failure from that call reaches the caller unchanged.
 */
package ru.belnolor.confirmation_booking.data.repo

import ru.belnolor.confirmation.domain.entity.BookCarData
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation_booking.data.api.BookingApi
import ru.belnolor.confirmation_booking.data.mapper.BookingDtoMapper
import ru.belnolor.confirmation_booking.data.mapper.BookingTariffDtoMapper
import ru.belnolor.confirmation_booking.domain.entity.BookingInfo
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams

class BookingRepo(
    private val api: BookingApi,
    private val tariffMapper: BookingTariffDtoMapper,
    private val bookingMapper: BookingDtoMapper
) {

    /**
     * Only the partner cars consent flag is kept from the booking response.
     */
    suspend fun bookCar(bookingInfo: BookingInfo): BookCarData {
        val request = bookingMapper.toBookingRequest(bookingInfo)
        val response = api.bookCar(request)
        return tariffMapper.toBookCarData(response)
    }

    suspend fun getTariffConfirmation(params: BookingConfirmationStartParams): ConfirmationData {
        val request = tariffMapper.toConfirmationRequest(params)
        val response = api.getConfirmation(request)
        return tariffMapper.toConfirmationData(response)
    }
}
