/*
 * Holds the data for one label row in the ride details list: an id, an optional image icon,
 * optional text and its padding.
 */
package ru.belnolor.rents_history.presentation.ride_details.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

public data class RideDetailsLabelUiData(
    val id: String,
    public val icon: ComponentIcon.Image?,
    public val text: ComponentText?,
    public val padding: ComponentPadding
) : UiData
