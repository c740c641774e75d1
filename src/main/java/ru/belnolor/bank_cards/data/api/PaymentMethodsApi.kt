/*
 * Retrofit endpoints for payment methods: the full or stage-filtered list, changing the chosen
 * method, and deleting or restoring a card.
 */
package ru.belnolor.bank_cards.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentCardEditRequest
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodChangeRequest
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodChangeResponse
import ru.belnolor.bank_cards.data.dto.payment_methods.PaymentMethodListResponse

interface PaymentMethodsApi {

    @GET("api/v1/payment-methods")
    suspend fun getPaymentMethods(): PaymentMethodListResponse

    /**
     * Same path as getPaymentMethods plus a query; for example, stage "rent" requests
     * api/v1/payment-methods?stage=rent.
     */
    @GET("api/v1/payment-methods")
    suspend fun getPaymentMethodsByStage(@Query("stage") stage: String): PaymentMethodListResponse

    @POST("api/v1/payment-methods/change")
    suspend fun changePaymentMethod(@Body request: PaymentMethodChangeRequest): PaymentMethodChangeResponse

    /**
     * Delete and restore share one body type that carries the card id as "id"; both return Unit,
     * so only success or a thrown error comes back.
     */
    @POST("api/v1/payment-methods/card/delete")
    suspend fun deleteCard(@Body request: PaymentCardEditRequest)

    @POST("api/v1/payment-methods/card/restore")
    suspend fun restoreCard(@Body request: PaymentCardEditRequest)
}
