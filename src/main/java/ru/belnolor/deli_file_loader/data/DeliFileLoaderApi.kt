package ru.belnolor.deli_file_loader.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface DeliFileLoaderApi {

    /**
     * Downloads whatever [url] points at; the body is streamed, not buffered.
     */
    @Streaming
    @GET
    suspend fun load(@Url url: String): Response<ResponseBody>
}
