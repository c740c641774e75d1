/*
 * Declares the Retrofit endpoints for subscriptions: one GET fetches the list and two POSTs
 * activate or cancel a subscription, all as suspend calls.
 */
package ru.belnolor.account_subscriptions.data.api

import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.account_subscriptions.data.dto.SubscriptionStatusResponseDto
import ru.belnolor.account_subscriptions.data.dto.SubscriptionsResponse

internal interface AccountSubscriptionsApi {

    @GET("api/v1/subscriptions")
    suspend fun getSubscriptions(): SubscriptionsResponse

    /**
     * The body is a raw JsonElement, so callers build the request JSON themselves; activate and
     * cancel share one reply type.
     */
    @POST("api/v1/subscriptions/activate")
    suspend fun activateSubscription(@Body body: JsonElement): SubscriptionStatusResponseDto

    @POST("api/v1/subscriptions/cancel")
    suspend fun cancelSubscription(@Body body: JsonElement): SubscriptionStatusResponseDto
}
