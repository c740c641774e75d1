/*
 * isProgressVisible and items pass on isLoading and documents unchanged, so the view reads the
 * same values under other names.
 */
package ru.belnolor.registration.presentation.documents_list

import ru.belnolor.util.android.utils.recycler.UiData

internal data class RegistrationDocumentsViewState(
    val isLoading: Boolean,
    val documents: List<UiData>,
) {
    val isProgressVisible: Boolean
        get() = isLoading

    val items: List<UiData>
        get() = documents
}
