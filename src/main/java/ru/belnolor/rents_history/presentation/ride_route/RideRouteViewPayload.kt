package ru.belnolor.rents_history.presentation.ride_route

import java.util.Date
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.rents_history_api.domain.entity.RideRoute
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview

/**
 * State of the route screen. routes and incidents are caches keyed by the formatted day; the
 * paddings and sheet height are measured by the screen.
 */
internal data class RideRouteViewPayload(
    val routes: MutableMap<String, RideRoute>,
    val incidents: MutableMap<String, IncidentData>,
    val preview: RideRoutePreview,
    val isLoading: Boolean,
    val selectedDate: Date,
    val loadedDate: Date,
    val isIncidentsDialogVisible: Boolean,
    val isNavigatingToIncidents: Boolean,
    val sheetHeight: Int = 0,
    val topPadding: Int = 0,
    val bottomPadding: Int = 0,
    val incidentId: String? = null,
    val groupId: String? = null,
)
