package ru.belnolor.rents_history.presentation.ride_route.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.drawable.DrawableParams

/** An incident row of the incidents dialog: its texts, its counter badge and whether it is selected. */
data class IncidentDialogItemData(
    val title: ComponentText,
    val description: ComponentText,
    val footer: ComponentText,
    val incidentCounter: Counter,
    val isSelected: Boolean,
    val style: IncidentDialogItemStyleData,
) {

    data class Counter(
        val count: ComponentText,
        val background: DrawableParams,
    )

    /** Colour resources of the row's stroke and of its selection. */
    data class IncidentDialogItemStyleData(
        val colorStroke: Int,
        val colorSelection: Int,
    )
}
