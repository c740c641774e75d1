/*
 * Screen state the fragment renders: toolbar texts, the sheet's list rows and the action buttons
 * under it.
 */
package ru.belnolor.transit.presentation

import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.util.android.utils.recycler.UiData

data class TransitZoneSelectViewState(
    val toolbarUiData: ToolbarUiData,
    val items: List<UiData>,
    val actions: List<ActionButtonWidgetUiData>,
)
