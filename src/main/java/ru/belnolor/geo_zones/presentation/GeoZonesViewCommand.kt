package ru.belnolor.geo_zones.presentation

import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.data.LatLon

internal sealed class GeoZonesViewCommand {

    /** Moves the map so that all these points are seen. */
    data class ShowArea(val points: List<LatLon>) : GeoZonesViewCommand()

    /** The hint of the zones or of a pin, in a sheet. */
    data class ShowHint(val items: List<UiData>) : GeoZonesViewCommand()

    data class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : GeoZonesViewCommand()

    data object Close : GeoZonesViewCommand()
}
