/*
 * Retrofit endpoints for the user's bank cards: list, set one as main, fetch by order, start
 * binding and delete. Calls with no return type discard the response body.
 */
package ru.belnolor.bank_cards.data.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.belnolor.bank_cards.data.dto.bank_cards.BankCardAddResponse
import ru.belnolor.bank_cards.data.dto.bank_cards.BankCardsResponse

interface BankCardsApi {

    @GET("api/v1/cards")
    suspend fun getCards(): BankCardsResponse

    /**
     * Сделать карту основной
     */
    @POST("api/v1/cards/{cardId}/main")
    suspend fun getCard(@Path("cardId") cardId: String)

    /**
     * Returns Unit, so the call yields nothing but success or a thrown error.
     */
    @GET("api/v1/cards/order/{orderId}")
    suspend fun getCardsByOrder(@Path("orderId") orderId: String)

    /**
     * Начать привязку карты: адрес платёжной страницы и адрес, на котором она заканчивается
     */
    @POST("api/v1/cards/add")
    suspend fun startAddCard(): BankCardAddResponse

    /**
     * The card id goes in the path here, unlike PaymentMethodsApi.deleteCard, which sends it in a
     * body.
     */
    @DELETE("api/v1/cards/{cardId}")
    suspend fun deleteCard(@Path("cardId") cardId: String)
}
