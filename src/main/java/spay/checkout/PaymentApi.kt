/*
 * Declares the Retrofit endpoints of the SDK gateway and wallet auth services. Each one is a
 * suspending POST whose body is serialized by the converter of the Retrofit instance. The paths
 * have no leading slash, so they resolve against the base URL's path. Methods returning Response
 * let callers check the status and error body without an exception for HTTP errors. The one method
 * returning plain Unit throws on a non-2xx status instead.
 */
package spay.checkout

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import spay.sdk.data.dto.response.AuthResponseBodyDto
import spay.sdk.data.dto.response.PartsPaymentPlanBnplResponseBodyDto
import spay.sdk.data.dto.response.PaymentOrderResponseBodyDto
import spay.sdk.data.dto.response.PaymentPlanBnplResponseBodyDto
import spay.sdk.data.dto.response.PaymentTokenResponseBodyDto
import spay.sdk.data.dto.response.SessionIdResponseBodyDto
import spay.sdk.data.dto.response.listOfCards.ListOfCardsResponseBodyDto
import spay.sdk.data.dto.response.otp.ConfirmOtpResponseBodyDto
import spay.sdk.data.dto.response.otp.CreateOtpSdkResponseBodyDto
import spay.sdk.data.dto.response.spasibo.SpasiboBonusesResponseBodyDto
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.request.SessionIdWithPurchaseRequestBody
import spay.sdk.domain.model.request.SpasiboBonusesRequestBody

interface PaymentApi {

    /**
     * Sends no body, so success can only be read from the status of the Response.
     */
    @POST("sdk-gateway/v1/revokeTokenSdk")
    suspend fun revokeToken(): Response<Unit>

    /**
     * Uses the same request body type as getPaymentPlanBnpl but a different path and API version.
     */
    @POST("sdk-gateway/v1/createPaymentPlan")
    suspend fun createPaymentPlan(@Body body: PaymentBnplPlanRequestBody): Response<PartsPaymentPlanBnplResponseBodyDto>

    /**
     * Shares its path with createSessionIdWithOrderId. Only the body type tells the server which
     * variant is meant.
     */
    @POST("sdk-gateway/v1/sessionId")
    suspend fun createSessionIdWithPurchase(@Body body: SessionIdWithPurchaseRequestBody): Response<SessionIdResponseBodyDto>

    @POST("sdk-gateway/v2/paymentPlanBnpl")
    suspend fun getPaymentPlanBnpl(@Body body: PaymentBnplPlanRequestBody): Response<PaymentPlanBnplResponseBodyDto>

    /**
     * Shares the sdkAuth path with authWithOrderId and differs only in the body.
     */
    @POST("wallet-auth/v2/sdkAuth")
    suspend fun authWithPurchase(@Body body: AuthWithPurchaseRequestBody): Response<AuthResponseBodyDto>

    @POST("sdk-gateway/v1/orderSpasiboBonuses")
    suspend fun orderSpasiboBonuses(@Body body: SpasiboBonusesRequestBody): Response<SpasiboBonusesResponseBodyDto>

    @POST("sdk-gateway/v1/paymentOrder")
    suspend fun createPaymentOrder(@Body body: PaymentOrderRequestBody): Response<PaymentOrderResponseBodyDto>

    @POST("sdk-gateway/v1/createOtp")
    suspend fun createOtp(@Body body: CreateOtpSdkRequestBody): Response<CreateOtpSdkResponseBodyDto>

    /**
     * Shares the v3 listCards path with listCardsWithOrderId. Both parse the same card list DTO.
     */
    @POST("sdk-gateway/v3/listCards")
    suspend fun listCardsWithPurchase(@Body body: ListOfCardsWithPurchaseRequestBody): Response<ListOfCardsResponseBodyDto>

    @POST("sdk-gateway/v3/listCards")
    suspend fun listCardsWithOrderId(@Body body: ListOfCardsWithOrderIdRequestBody): Response<ListOfCardsResponseBodyDto>

    /**
     * The paymentToken path is also used by paymentTokenWithPurchase and
     * paymentTokenWithOrderIdAck.
     */
    @POST("sdk-gateway/v1/paymentToken")
    suspend fun paymentTokenWithOrderId(@Body body: PaymentTokenWithOrderIdRequestBody): Response<PaymentTokenResponseBodyDto>

    @POST("sdk-gateway/v1/confirmOtp")
    suspend fun confirmOtp(@Body body: ConfirmOtpRequestBody): Response<ConfirmOtpResponseBodyDto>

    @POST("wallet-auth/v2/sdkAuth")
    suspend fun authWithOrderId(@Body body: AuthWithOrderIdRequestBody): Response<AuthResponseBodyDto>

    @POST("sdk-gateway/v1/sessionId")
    suspend fun createSessionIdWithOrderId(@Body body: SessionIdWithOrderIdRequestBody): Response<SessionIdResponseBodyDto>

    @POST("sdk-gateway/v1/paymentToken")
    suspend fun paymentTokenWithPurchase(@Body body: PaymentTokenWithPurchaseRequestBody): Response<PaymentTokenResponseBodyDto>

    /**
     * Returns only a status. The response body is not parsed.
     */
    @POST("sdk-gateway/v1/payOnline")
    suspend fun payOnline(@Body body: PayOnlineRequestBody): Response<Unit>

    /**
     * Uses the same path and body as paymentTokenWithOrderId, but the result is discarded. A
     * non-2xx status raises an exception rather than returning a Response.
     */
    @POST("sdk-gateway/v1/paymentToken")
    suspend fun paymentTokenWithOrderIdAck(@Body body: PaymentTokenWithOrderIdRequestBody): Unit
}
