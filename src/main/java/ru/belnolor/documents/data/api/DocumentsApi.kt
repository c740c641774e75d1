package ru.belnolor.documents.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.documents.data.dto.DocumentsDeleteRequest
import ru.belnolor.documents.data.dto.DocumentsResponse

interface DocumentsApi {

    @GET("api/v1/documents")
    suspend fun getDocuments(): DocumentsResponse

    /**
     * params is the JSON the server put into the document's replace action.
     */
    @POST("api/v1/documents/delete")
    suspend fun delete(@Body request: DocumentsDeleteRequest): BaseResponse
}
