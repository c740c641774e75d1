/*
 * Retrofit endpoints for insurances: GET loads the options, and POST to the same path saves the
 * selections. Both suspend, and Retrofit throws on failure, non-2xx replies included.
 */
package ru.belnolor.insurance.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.insurance.data.dto.InsurancesResponse
import ru.belnolor.insurance.data.dto.InsurancesSaveRequest

internal interface InsurancesApi {

    @GET("api/v1/insurances")
    suspend fun getInsurances(): InsurancesResponse

    @POST("api/v1/insurances")
    suspend fun saveInsurances(@Body body: InsurancesSaveRequest): BaseResponse
}
