package ru.belnolor.cars.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * What other screens ask of the cars map while they sit on top of it.
 */
sealed class CarsMapAction {

    /**
     * Shows or hides the map controls; the camera controls follow the same visibility.
     */
    data class SetControlsVisibility(
        val isVisible: Boolean,
        val hideAnimated: Boolean = false,
    ) : CarsMapAction() {
        val areControlsEnabled: Boolean get() = isVisible
        val areCameraControlsEnabled: Boolean get() = isVisible
    }

    /** The height covered at the bottom of the map, so the camera keeps objects above it. */
    data class SetMapPadding(val bottomPadding: Int) : CarsMapAction()

    /** Lifts the bottom map buttons above a sheet. */
    data class SetBottomActionsPadding(val bottomActionsPadding: Int) : CarsMapAction()

    /** Moves the camera to show all [coordinates], [padding] away from the edges. */
    data class SetMapPosition(
        val coordinates: List<LatLon>,
        val animated: Boolean,
        val zoom: Double?,
        val padding: Int,
    ) : CarsMapAction()

    data class SetClicksEnabled(val enabled: Boolean) : CarsMapAction()

    data class SetPoiEnabled(val enabled: Boolean) : CarsMapAction()

    /** Handles the deeplink the app was opened with. */
    object FetchDeeplink : CarsMapAction()

    object ShowClosestCarInfo : CarsMapAction()

    data class ShowCarInfo(val carId: String) : CarsMapAction()
}
