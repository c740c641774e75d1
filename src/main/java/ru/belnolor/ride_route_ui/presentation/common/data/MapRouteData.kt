package ru.belnolor.ride_route_ui.presentation.common.data

import android.graphics.Bitmap
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.rents_history_api.domain.entity.RideRoute

/** The route preview of one rent: its state, the loaded route, the picture size and the picture. */
data class MapRouteData(
    val rentId: String,
    val uiState: MapRouteUiState,
    val routePath: RideRoute? = null,
    val mapPreviewImageParameters: MapPreviewImageParameters? = null,
    val bitmap: Bitmap? = null,
)
