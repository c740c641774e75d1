package ru.belnolor.documents.presentation

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * While documents are being deleted the list is locked and a progress is shown.
 */
data class DocumentsViewState(
    val items: List<UiData>,
    val hasItems: Boolean,
    val isDeleting: Boolean,
) {
    val scrollEnabled: Boolean
        get() = hasItems && !isDeleting

    val loading: Boolean
        get() = isDeleting
}
