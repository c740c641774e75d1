/*
 * Carries what the ride details screen draws: list rows, button rows, header data, and flags for
 * scrolling and the locking loader.
 */
package ru.belnolor.rents_history.presentation.ride_details

import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class RideDetailsViewState(
    val uiItems: List<UiData>,
    val buttonsUiData: List<UiData>,
    val pageHeaderData: PageHeaderData,
    val isEnabledScrollable: Boolean,
    val isEnabledLockLoader: Boolean,
)
