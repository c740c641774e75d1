package ru.belnolor.radar.presentation.search

import ru.belnolor.cars.domain.entity.CarsMapCamera
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.util.data.LatLon

/**
 * Inputs of the search screen: the running search, the address of its point, the map camera and
 * the pixels-per-metre scale the search circle is drawn with.
 */
internal data class RadarSearchViewPayload(
    val radarStatus: RadarStatus.Enabled?,
    val shouldEnableSearchPanel: Boolean,
    val isAddressLoading: Boolean,
    val address: String,
    val isRadarStopping: Boolean,
    val carsMapScale: Float,
    val carsMapVisibleRegion: List<LatLon>,
    val rootViewHeight: Int,
    val carsMapCameraState: CarsMapCamera?,
)
