package ru.belnolor.documents.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Stands in for the list while it loads (isLoading) or after loading failed.
 */
data class DocumentsLoadStubUiData(
    val id: String,
    val isLoading: Boolean,
) : UiData {
    override val itemId: Any
        get() = id
}
