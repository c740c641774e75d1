package ru.belnolor.documents_registration_api

import kotlinx.coroutines.flow.Flow
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentsStatus

/**
 * Failures come back as the Throwable side of Either, so callers branch on the result value.
 */
interface DocumentsRegistrationInteractor {
    /**
     * validationIdentifier defaults to null, so callers may leave it out.
     */
    suspend fun uploadDocument(
        id: String,
        filePath: String,
        validationIdentifier: String? = null,
    ): Either<Throwable, Unit>

    suspend fun refreshDocuments(): Either<Throwable, Unit>
    fun getDocuments(): List<Document>
    fun observeDocuments(): Flow<List<Document>>
    suspend fun fetchDocumentsStatus(): Either<Throwable, DocumentsStatus>
    suspend fun savePhoto(id: String, filePath: String): Either<Throwable, Unit>
    fun deletePhoto(photoId: String)
}
