package ru.belnolor.registration.data.interactor

import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentsStatus

/**
 * Decides the next registration step from the documents: a rejected photo sends the user to the
 * re-upload list, a missing one is taken next, and with none left everything is in review.
 */
internal class DocumentsStatusVerifier {

    fun verify(documents: List<Document>): DocumentsStatus {
        if (documents.any { it.status is Document.Status.Rejected }) return DocumentsStatus.HasRejected
        return documents.firstOrNull { it.status is Document.Status.Missed }
            ?.let { DocumentsStatus.ReadyForUpload(it) }
            ?: DocumentsStatus.AllInReview
    }
}
