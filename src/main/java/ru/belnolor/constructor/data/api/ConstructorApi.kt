package ru.belnolor.constructor.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.constructor.data.dto.ConstructorRequest
import ru.belnolor.constructor.data.dto.ConstructorResponse

interface ConstructorApi {

    /** The constructor sheet for the chosen tariff, car and options. */
    @POST("api/v1/constructor")
    suspend fun fetchConstructor(@Body request: ConstructorRequest): ConstructorResponse
}
