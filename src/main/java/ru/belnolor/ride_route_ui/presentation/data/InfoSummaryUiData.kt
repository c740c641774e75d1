/*
 * A title and subtitle row, identified within its list by id.
 */
package ru.belnolor.ride_route_ui.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class InfoSummaryUiData(
    val id: String,
    val title: String,
    val subtitle: String,
) : UiData {
    override val itemId: String
        get() = id
}
