package ru.belnolor.forgotten.data.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Sends a report of items left in the car after a rent, as a multipart form with its photos. */
interface ForgottenApi {

    @POST("api/v1/forgotten-items")
    suspend fun send(@Body form: MultipartBody)
}
