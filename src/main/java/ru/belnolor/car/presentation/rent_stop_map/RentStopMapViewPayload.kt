package ru.belnolor.car.presentation.rent_stop_map

import ru.belnolor.util.data.LatLon

/**
 * The stop place map's data: the checked point and what runs for it. [location] is set only once
 * the server has answered for the point under the pin.
 */
data class RentStopMapViewPayload(
    val location: LatLon? = null,
    val address: String? = null,
    val isZoomEnough: Boolean = false,
    val isTargetChanging: Boolean = false,
    val isTargetAvailable: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
    val isRentActionsLoading: Boolean = false,
    val isRestrictionsLoading: Boolean = false,
    val isMandatory: Boolean = false,
    val isAllowSkipPhotos: Boolean = false,
)
