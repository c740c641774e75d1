/*
 * Sums up registration progress: one document ready to upload, all under review, or some rejected.
 */
package ru.belnolor.documents_registration_api.entity

sealed class DocumentsStatus {
    data class ReadyForUpload(val doc: Document) : DocumentsStatus()
    object AllInReview : DocumentsStatus()
    object HasRejected : DocumentsStatus()
}
