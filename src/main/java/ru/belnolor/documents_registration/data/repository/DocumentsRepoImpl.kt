/*
 * Implements the repository over the documents API: fetching passes the response through the
 * mapper, and uploading wraps a local file into a multipart part before the call.
 */
package ru.belnolor.documents_registration.data.repository

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.belnolor.documents_registration.data.api.DocumentsApi
import ru.belnolor.documents_registration.data.mapper.DocumentDtoToEntityMapper
import ru.belnolor.documents_registration_api.entity.Document

class DocumentsRepoImpl(
    private val api: DocumentsApi,
    private val mapper: DocumentDtoToEntityMapper,
) : DocumentsRepo {

    override suspend fun fetchDocuments(): List<Document> =
        mapper.map(api.getDocuments())

    /**
     * A refused photo comes back as PhotoValidationException from the response's error converter.
     */
    override suspend fun uploadPhoto(id: String, filePath: String, validationIdentifier: String?) {
        val file = File(filePath)
        // The part is named photo and declared image/jpeg whatever the file holds; the file is
        // read when the request body is written, not here, so a missing path fails only during the
        // call.
        val part = MultipartBody.Part.createFormData(
            "photo",
            file.name,
            file.asRequestBody("image/jpeg".toMediaType())
        )
        // The returned response is discarded, so the upload gives no updated documents back to the
        // caller.
        api.uploadPhoto(id, part, validationIdentifier)
    }
}
