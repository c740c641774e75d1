/*
 * Builds the collapsed incident markers: one marker per incident item, in the same order, keyed by
 * the item id, placed at its converted location and drawn as the plain circle icon, with no
 * selection state involved.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.rents_history.domain.entity.IncidentData

internal class IncidentMapCollapsedMarkerUIData(
    private val badgeMapper: IncidentMapBadgeUIDataMapper,
    private val mapUiDataMapper: IncidentMapUiDataMapper
) {

    private fun createMarkerOptions(
        item: IncidentData.Item,
    ): DGisMarkers.Options {
        return DGisMarkers.Options(
            id = item.id,
            position = mapUiDataMapper.toCoordinates(item.location),
            image = badgeMapper.createCircleIcon(item.badge)
        )
    }

    fun createMarkers(
        incidents: IncidentData
    ): List<DGisMarkers.Options> {
        return incidents.items.map { item ->
            createMarkerOptions(item)
        }
    }
}
