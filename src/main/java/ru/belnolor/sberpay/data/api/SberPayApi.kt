package ru.belnolor.sberpay.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.sberpay.data.dto.AddSberPayRequest
import ru.belnolor.sberpay.data.dto.AddSberPayResponse
import ru.belnolor.sberpay.data.dto.FinishSberPayRequest

interface SberPayApi {

    /**
     * Начать привязку SberPay: банк выставляет счёт, ответ несёт его данные и диплинки
     */
    @POST("api/v1/sberpay/add")
    suspend fun addSberPay(@Body request: AddSberPayRequest): AddSberPayResponse

    /**
     * Завершить оплату через SberPay
     */
    @POST("api/v1/sberpay/finish")
    suspend fun finishSberPay(@Body request: FinishSberPayRequest)
}
