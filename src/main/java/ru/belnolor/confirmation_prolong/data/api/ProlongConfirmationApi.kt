/*
 * The rent prolongation flow's two POST calls.
 */
package ru.belnolor.confirmation_prolong.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.confirmation.data.dto.ConfirmationRequest
import ru.belnolor.confirmation_prolong.data.dto.ProlongConfirmationResponse
import ru.belnolor.confirmation_prolong.data.dto.ProlongRequest

/** The confirmation of a rent's prolongation and the prolongation itself. */
interface ProlongConfirmationApi {

    /**
     * Sends the same ConfirmationRequest as the booking confirmation and answers with the
     * prolongation's own response.
     */
    @POST("api/v1/rent/prolong/confirmation")
    suspend fun getConfirmation(@Body request: ConfirmationRequest): ProlongConfirmationResponse

    /**
     * The answer is typed as the common PayloadErrorResponse rather than a prolongation DTO.
     */
    @POST("api/v1/rent/prolong")
    suspend fun postProlong(@Body request: ProlongRequest): PayloadErrorResponse
}
