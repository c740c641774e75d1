/*
 * Immutable list item holding an id and a loading flag for a details placeholder.
 */
package ru.belnolor.rents_history.presentation.common.data

import ru.belnolor.util.android.utils.recycler.UiData

internal data class DetailsLoadStubUiData(
    val id: String,
    val loading: Boolean,
) : UiData
