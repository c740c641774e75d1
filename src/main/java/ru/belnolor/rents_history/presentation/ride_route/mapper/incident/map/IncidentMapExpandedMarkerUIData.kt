/*
 * Builds the expanded incident markers: one per incident item, in order, keyed by item id and
 * drawn as the rendered text badge. The dialog mapper decides for each item, from the two optional
 * ids, whether its badge is drawn selected.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history.presentation.ride_route.mapper.incident.dialog.IncidentDialogCommonUIDataMapper

internal class IncidentMapExpandedMarkerUIData(
    private val badgeMapper: IncidentMapBadgeUIDataMapper,
    private val mapUiDataMapper: IncidentMapUiDataMapper,
    private val dialogDataMapper: IncidentDialogCommonUIDataMapper
) {

    private fun createMarkerOptions(
        item: IncidentData.Item,
        isSelected: Boolean
    ): DGisMarkers.Options {
        return DGisMarkers.Options(
            id = item.id,
            position = mapUiDataMapper.toCoordinates(item.location),
            image = badgeMapper.createIcon(item.badge, isSelected)
        )
    }

    fun createMarkers(
        incidents: IncidentData,
        selectedIncidentId: String? = null,
        selectedGroupId: String? = null
    ): List<DGisMarkers.Options> {
        // Both ids default to null, so a call without them passes null for each to the selection
        // check.
        return incidents.items.map { item ->
            createMarkerOptions(item, dialogDataMapper.isItemSelected(item, selectedIncidentId, selectedGroupId))
        }
    }
}
