/*
 * Maps the documents response to domain Document entities: a missing list gives an empty result, a
 * missing type or comment becomes an empty string, and the status is matched after lowercasing.
 */
package ru.belnolor.documents_registration.data.mapper

import ru.belnolor.documents_registration.data.dto.UploadDocumentsResponse
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentType

class DocumentDtoToEntityMapper {

    /**
     * For example status "ACCEPTED" lowercases to accepted and maps to Accepted, while null or
     * "pending" falls to Missed; DocumentType.fromId gets an empty string for a missing type.
     */
    fun map(response: UploadDocumentsResponse): List<Document> =
        response.documents.orEmpty().map { dto ->
            Document(
                type = DocumentType.fromId(dto.type.orEmpty()),
                comment = dto.comment.orEmpty(),
                status = mapStatus(dto.status),
            )
        }

    /**
     * An unknown or missing status means the photo is still to be taken.
     */
    private fun mapStatus(status: String?): Document.Status =
        when (status?.lowercase()) {
            "sent" -> Document.Status.Sent
            "accepted" -> Document.Status.Accepted
            "rejected" -> Document.Status.Rejected
            else -> Document.Status.Missed
        }
}
