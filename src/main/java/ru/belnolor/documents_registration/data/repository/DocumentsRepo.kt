/*
 * Contract for loading registration documents and uploading a photo file by its local path.
 */
package ru.belnolor.documents_registration.data.repository

import ru.belnolor.documents_registration_api.entity.Document

interface DocumentsRepo {

    suspend fun fetchDocuments(): List<Document>

    suspend fun uploadPhoto(id: String, filePath: String, validationIdentifier: String?)
}
