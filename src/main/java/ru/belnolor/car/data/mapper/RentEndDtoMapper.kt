/*
 * Maps rent-ending responses to RentEndData and builds the stop-rent request. Cancelling a
 * reservation always reports a ride that is not the first, while a stop response supplies both
 * flags, and a null flag is read as false.
 */
package ru.belnolor.car.data.mapper

import ru.belnolor.car.data.dto.book.CancelReservationResponse
import ru.belnolor.car.data.dto.ride.StopRentRequest
import ru.belnolor.car.data.dto.ride.StopRentResponse
import ru.belnolor.car.domain.entity.RentEndData
import ru.belnolor.car.domain.entity.rent.StopRentParams
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.util.extensions.orFalse

class RentEndDtoMapper {

    fun mapCancel(rentId: String, response: CancelReservationResponse): RentEndData = RentEndData(
        rentId = rentId,
        showInvoice = response.showInvoice.orFalse(),
        isFirstRide = false,
    )

    fun mapStop(rentId: String, response: StopRentResponse) = RentEndData(
        rentId = rentId,
        showInvoice = response.showInvoice.orFalse(),
        isFirstRide = response.isFirstRide.orFalse(),
    )

    fun mapStopRequest(
        parkingPlace: RentStopFlowData.ParkingPlace?,
        params: StopRentParams?,
    ): StopRentRequest {
        // When params is null, a default StopRentParams supplies the photos, the skip flag and the
        // elapsed time. The coordinates below read params directly, so in that case they stay
        // null.
        val rentParams = params ?: StopRentParams()
        return StopRentRequest(
            photos = rentParams.photos,
            skipPhoto = rentParams.skipPhoto,
            photoElapsedTime = rentParams.photoElapsedTime,
            parking = parkingPlace?.let {
                // Parking is sent only when a place is given, and it copies that place's level and
                // number.
                StopRentRequest.Parking(
                    placeLevel = it.level,
                    placeNumber = it.place,
                )
            },
            coordinates = params?.coordinates?.let {
                LatLonDto(
                    latitude = it.lat,
                    longitude = it.lon,
                )
            },
        )
    }
}
