/*
 * Carries everything the incidents dialog needs to open: the chosen date, the incidents, the route
 * type, the height limit, the preselected incident and the rent. Implementing Serializable lets it
 * travel in an Intent or Bundle.
 */
package ru.belnolor.rents_history.navigation

import java.io.Serializable
import java.util.Date

import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.rents_history.domain.entity.IncidentData

/**
 * Java serialization throws at runtime if the incidents or map route type are not serializable
 * themselves.
 */
data class IncidentsDialogStartParams(
    val selectedDate: Date,
    val incidents: IncidentData,
    val mapRouteType: MapRouteType?,
    val maxHeight: Int,
    val selectedIncidentId: String?,
    val rentId: String,
) : Serializable
