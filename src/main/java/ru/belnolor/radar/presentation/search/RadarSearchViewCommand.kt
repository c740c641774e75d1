package ru.belnolor.radar.presentation.search

import ru.belnolor.components.error.UiError
import ru.belnolor.util.data.LatLon

internal sealed class RadarSearchViewCommand {

    /** Frames the map on [region], the square the search covers. */
    data class MoveMap(val region: List<LatLon>) : RadarSearchViewCommand()

    /** [onAction] gets the id of the error action the user chose. */
    data class ShowError(
        val error: UiError,
        val onAction: (String?) -> Unit,
    ) : RadarSearchViewCommand()
}
