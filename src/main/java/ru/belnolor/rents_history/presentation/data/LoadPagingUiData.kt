/*
 * Paging row model with an id, a loader switch and an optional retry chip, absent when null.
 */
package ru.belnolor.rents_history.presentation.data

import ru.belnolor.design_system.components.chip_48.delegate.Chip48UiData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class LoadPagingUiData(
    val id: String,
    val loaderEnabled: Boolean,
    val retryAction: Chip48UiData?,
) : UiData
