package ru.belnolor.documents.domain.entity

/**
 * The user's documents in the groups the server shows them in.
 */
data class DocumentsData(
    val sections: List<List<DocumentItem>>,
)
