package ru.belnolor.b2b.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.b2b.data.dto.B2bChangeRequest
import ru.belnolor.b2b.data.dto.B2bRequestFormDto
import ru.belnolor.b2b.data.dto.B2bRequestFormResponse
import ru.belnolor.common.data.dto.response.BaseResponse

interface B2bApi {
    /**
     * Asks for a business account for the company with this INN.
     */
    @POST("api/v1/b2b/request")
    suspend fun sendRequestForm(@Body body: B2bRequestFormDto): B2bRequestFormResponse

    /**
     * Switches the user between the personal and the business account.
     */
    @POST("api/v1/b2b/change")
    suspend fun changeUserType(@Body body: B2bChangeRequest): BaseResponse
}
