package ru.belnolor.car.presentation.rent_pause_map

import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.data.LatLon

/**
 * The pause place map's data. [location] is set only once the server has answered for the point
 * under the pin; [items] are shown above the map's own button.
 */
data class RentPauseMapViewPayload(
    val items: List<UiData> = emptyList(),
    val location: LatLon? = null,
    val address: String? = null,
    val isFetching: Boolean = false,
    val isRestricted: Boolean = false,
    val isAvailable: Boolean = false,
    val isProcessing: Boolean = false,
    val isRestrictionLoading: Boolean = false,
    val isLocationError: Boolean = false,
    val isLocationErrorMessage: String? = null,
)
