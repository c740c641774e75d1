/*
 * Declares the contract for uploading, listing, observing and refreshing registration documents
 * and their photos, with no behavior of its own.
 */
package ru.belnolor.documents_registration_api

import kotlinx.coroutines.flow.Flow
import ru.belnolor.documents_registration_api.entity.Document

interface DocumentsRegistrationInteractor {
    /**
     * validationIdentifier may be omitted by callers, and a null Document result is allowed.
     */
    suspend fun uploadDocument(
        id: String,
        filePath: String,
        validationIdentifier: String? = null,
    ): Document?

    suspend fun refreshDocuments(): List<Document>
    fun getDocuments(): List<Document>
    fun observeDocuments(): Flow<List<Document>>
    suspend fun fetchDocumentsStatus(): List<Document>
    suspend fun savePhoto(id: String, filePath: String)
    fun deletePhoto(photoId: String)
}
