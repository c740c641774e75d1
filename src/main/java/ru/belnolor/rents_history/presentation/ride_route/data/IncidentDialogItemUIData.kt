/*
 * Wraps one incident dialog row for a recycler list; itemId returns id, so rows built with the
 * same id also share the same item key.
 */
package ru.belnolor.rents_history.presentation.ride_route.data

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class IncidentDialogItemUIData(
    val id: String,
    val incidentDialogItemData: IncidentDialogItemData,
    val padding: ComponentPadding,
    val clickData: ClickData?
) : UiData {
    override val itemId: Any get() = id
}
