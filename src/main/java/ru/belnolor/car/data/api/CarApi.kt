package ru.belnolor.car.data.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import ru.belnolor.car.data.dto.info.CarInfoResponse
import ru.belnolor.car.data.dto.info.CarTariffsResponse
import ru.belnolor.car.data.dto.preview.CarPreviewResponse
import ru.belnolor.car.data.dto.book.CancelReservationResponse
import ru.belnolor.car.data.dto.rent_stop_map.CarParkRequest
import ru.belnolor.car.data.dto.rent_stop_map.ParkingRequest
import ru.belnolor.car.data.dto.rent_stop_map.ParkingResponse
import ru.belnolor.car.data.dto.ride.StopRentRequest
import ru.belnolor.car.data.dto.ride.StopRentResponse
import ru.belnolor.car.data.dto.ride.SendConditionResponse
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The car of the current rent and the car cards.
 */
interface CarApi {

    /** Runs one of the car's actions (horn, lights, trunk…) by its id. */
    @POST("api/v1/car/actions/{actionId}")
    suspend fun run(@Path("actionId") actionId: String): BaseResponse

    /** Opens the car; a parked ride goes on. */
    @POST("api/v1/car/open")
    suspend fun open(): BaseResponse

    /** Closes the car and pauses the ride where it stands. */
    @POST("api/v1/car/park")
    suspend fun park(@Body request: CarParkRequest): BaseResponse

    /** Photos of the car's condition, as a multipart form. */
    @POST("api/v1/car/condition")
    suspend fun sendCondition(@Body body: RequestBody): SendConditionResponse

    /** The card of a car, by "carId" or "vehicleNumber", with the map "zoom" level when known. */
    @GET("api/v1/car/info")
    suspend fun getCarInfo(@QueryMap query: Map<String, String>): CarInfoResponse

    /** The tariffs of the car "carId" and the modules shown with them. */
    @GET("api/v1/car/tariffs")
    suspend fun getCarTariffs(@QueryMap query: Map<String, String>): CarTariffsResponse

    /** The short card of a car, by "carId" or "vehicleNumber". */
    @GET("api/v1/car/preview")
    suspend fun getCarPreview(@QueryMap query: Map<String, String>): CarPreviewResponse

    /** Whether the car may be left at [request]'s point, and the address there. */
    @POST("api/v1/car/parking")
    suspend fun requestParking(@Body request: ParkingRequest): ParkingResponse

    /** Starts the ride of the booked car. */
    @POST("api/v1/rent/start")
    suspend fun startRent(): BaseResponse

    /** Ends the ride: the car is closed where it stands, with the photos and parking place. */
    @POST("api/v1/rent/stop")
    suspend fun stopRent(@Body request: StopRentRequest): StopRentResponse

    /** Cancels the booking (also after a failed inspection). */
    @POST("api/v1/rent/cancel")
    suspend fun cancelReservation(): CancelReservationResponse
}
