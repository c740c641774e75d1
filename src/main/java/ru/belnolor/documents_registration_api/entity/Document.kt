/*
 * Models a registration document as its type, a comment and one of five fixed status objects.
 */
package ru.belnolor.documents_registration_api.entity

data class Document(
    val type: DocumentType,
    val comment: String,
    val status: Status,
) {
    sealed class Status {
        object Missed : Status()
        object Sent : Status()
        object Accepted : Status()
        object Rejected : Status()
        object Uploading : Status()
    }
}
