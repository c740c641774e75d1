package ru.belnolor.radar.presentation.search

import ru.belnolor.util.data.LatLon

/**
 * The search screen: texts over the map pin, the bottom panel and the search circle's radius in
 * pixels.
 */
internal data class RadarSearchViewState(
    val isCenterCarMapVisible: Boolean,
    val isVisibleActiveRadarSwitcher: Boolean,
    val carsMapPinsAddressSearchText: String,
    val carsMapPinsCarsFoundText: String,
    val carsMapPinsWalkToRadiusText: String,
    val carsMapPinsGeoProgressVisible: Boolean,
    val bottomPanelWalkToRadiusText: String,
    val bottomPanelRadiusValue: Float,
    val walkToPinLatLon: LatLon?,
    val carsMapVisibleRegion: List<LatLon>,
)
