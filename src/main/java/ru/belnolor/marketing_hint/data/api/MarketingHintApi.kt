/*
 * Declares the Retrofit endpoints for marketing hints: a GET returning the active hint, and a POST
 * marking one viewed by id without a response body.
 */
package ru.belnolor.marketing_hint.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.marketing_hint.data.dto.MarketingHintResponse

interface MarketingHintApi {

    /**
     * Получение активной подсказки
     */
    @GET("api/v1/marketing-hints/active")
    suspend fun fetchActiveHint(): MarketingHintResponse

    /**
     * Отметить подсказку просмотренной
     */
    @POST("api/v2/marketing-hints/{id}/view")
    suspend fun markHintViewed(@Path("id") id: String)
}
