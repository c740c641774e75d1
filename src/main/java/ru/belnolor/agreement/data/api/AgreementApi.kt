package ru.belnolor.agreement.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.agreement.data.dto.AgreementResponse
import ru.belnolor.agreement.data.dto.DocumentResponse
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * The contract the signed-in user has to sign, signing it, and the documents linked from the
 * registration form.
 */
interface AgreementApi {

    @GET("api/v1/contract")
    suspend fun loadAgreement(): AgreementResponse

    @POST("api/v1/contract/{id}/sign")
    suspend fun signAgreement(@Path("id") contractId: String): BaseResponse

    @GET("api/v1/documents/user-agreement")
    suspend fun getUserAgreement(): DocumentResponse

    @GET("api/v1/documents/marketing-agreement")
    suspend fun getMarketingAgreement(): DocumentResponse
}
