/*
 * Retrofit declarations for ride and payment history: paged lists of rides and payments, plus a
 * ride's details, route and incidents, or a payment's details, by ID. All of them are suspend
 * functions, so each call is one request that returns the parsed response or throws.
 */
package ru.belnolor.rents_history.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belnolor.rents_history.data.dto.HistoryPaymentDetailsResponse
import ru.belnolor.rents_history.data.dto.HistoryPaymentsResponse
import ru.belnolor.rents_history.data.dto.IncidentsResponse
import ru.belnolor.rents_history.data.dto.RideDetailsResponse
import ru.belnolor.rents_history.data.dto.RidesResponse
import ru.belnolor.rents_history.data.dto.RouteResponse

/**
 * Api истории поездок и платежей. A null page asks for the first page; the next one is the
 * response's links.next.
 */
interface RentHistoryApi {

    /**
     * Retrofit leaves out a null query value, so a null page sends the request with no page
     * parameter at all.
     */
    @GET("api/v1/history/rides")
    suspend fun getRides(@Query("page") page: String?): RidesResponse

    @GET("api/v1/history/rides/{rentId}")
    suspend fun getRideDetails(@Path("rentId") rentId: String): RideDetailsResponse

    /**
     * The date is optional here, and a null dateAt leaves it out; getIncidents, by contrast,
     * always sends one.
     */
    @GET("api/v1/history/rides/{rentId}/route")
    suspend fun getRoute(@Path("rentId") rentId: String, @Query("date") dateAt: String?): RouteResponse

    @GET("api/v1/history/rides/{rentId}/incidents")
    suspend fun getIncidents(@Path("rentId") rentId: String, @Query("date") dateAt: String): IncidentsResponse

    @GET("api/v1/history/payments")
    suspend fun getPayments(@Query("page") page: String?): HistoryPaymentsResponse

    /**
     * The payment ID goes into the path, and its type is sent alongside it as a query parameter.
     */
    @GET("api/v1/history/payments/{paymentId}")
    suspend fun getPaymentDetails(
        @Path("paymentId") paymentId: String,
        @Query("type") type: String,
    ): HistoryPaymentDetailsResponse
}
