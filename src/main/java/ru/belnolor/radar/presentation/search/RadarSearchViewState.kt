package ru.belnolor.radar.presentation.search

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
    val carsMapPinsGeoProgressVisible: String,
    val bottomPanelWalkToRadiusText: String,
    val bottomPanelRadiusValue: Float,
    val walkToPinLatLon: String,
    val carsMapVisibleRegion: String,
)
