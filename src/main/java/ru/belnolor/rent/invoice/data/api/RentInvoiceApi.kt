/*
 * Declares a Retrofit suspend call that fetches one rent's invoice, putting rentId into the URL
 * path.
 */
package ru.belnolor.rent.invoice.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import ru.belnolor.rent.invoice.data.dto.RentInvoiceDataResponse

/**
 * Api для инвойса
 */
interface RentInvoiceApi {

    @GET("api/v6/invoices/{rentId}")
    suspend fun getInvoice(
        @Path("rentId") rentId: String
    ): RentInvoiceDataResponse
}
