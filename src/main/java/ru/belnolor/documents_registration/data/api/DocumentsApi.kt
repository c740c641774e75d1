/*
 * Retrofit endpoints for registration documents: one fetches the document list and one uploads a
 * photo for a document, both answering with an UploadDocumentsResponse; a null
 * validationIdentifier leaves that query parameter out.
 */
package ru.belnolor.documents_registration.data.api

import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.belnolor.documents_registration.data.dto.UploadDocumentsResponse

interface DocumentsApi {

    /**
     * A suspend call, so it must run from a coroutine; Retrofit parses the body into the shared
     * response type.
     */
    @GET("api/v1/registration/documents")
    suspend fun getDocuments(): UploadDocumentsResponse

    /**
     * validationIdentifier is the id of a photo the server refused before, to send it anyway.
     */
    @Multipart
    @POST("api/v1/registration/documents/{id}/photo")
    suspend fun uploadPhoto(
        @Path("id") id: String,
        @Part photo: MultipartBody.Part,
        @Query("validationIdentifier") validationIdentifier: String?,
    ): UploadDocumentsResponse
}
