package ru.belnolor.debt.data.api

import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.debt.data.dto.DebtsResponse
import ru.belnolor.debt.data.dto.PayResponse

interface DebtApi {
    @GET("api/v1/debts")
    suspend fun getDebts(): DebtsResponse

    /** The body is the pay params the server put in the pay action. */
    @POST("api/v1/debts/pay")
    suspend fun pay(@Body params: JsonElement): PayResponse
}
