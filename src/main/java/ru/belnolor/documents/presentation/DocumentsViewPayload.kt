/*
 * Pairs the documents screen state with whether a delete is running; the two vary independently.
 */
package ru.belnolor.documents.presentation

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.documents.domain.entity.DocumentsData

data class DocumentsViewPayload(
    val screenState: ScreenState<DocumentsData>,
    val isDeleting: Boolean,
)
