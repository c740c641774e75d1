package ru.belnolor.documents.domain.entity

/**
 * The user's documents in the groups the server shows them in.
 */
data class DocumentsData(
    val items: List<List<DocumentItem>>,
) {
    val sections: List<List<DocumentItem>> get() = items
}
