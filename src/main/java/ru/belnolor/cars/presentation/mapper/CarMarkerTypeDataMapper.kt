/*
 * Decides which marker layers, as CarDataType values, a car shows for the current zoom and screen
 * state. typesFor checks the screen states in a fixed priority and otherwise falls back to the
 * zoom rules in CarMarkerZoomTypesMapper. mapFocusedCarTypes gives a per-car override for the
 * focused car in free cars mode.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.marker.CarDataType
import ru.belnolor.map_new.domain.entity.NavigationMode

class CarMarkerTypeDataMapper(
    private val zoomTypesMapper: CarMarkerZoomTypesMapper,
) {
    /**
     * Branches are tried top to bottom, so navigation wins over free cars mode, which wins over an
     * active rent. For example, hasRent true with navigation enabled still gives HIGHLIGHT and
     * LOCATION_PIN. focusedCarId is read only when the first three branches miss.
     */
    fun typesFor(
        zoom: Float,
        navigationMode: NavigationMode,
        freeCarsMode: FreeCarsMode,
        focusedCarId: String?,
        previewCarId: String?,
        hasRent: Boolean,
    ): List<CarDataType> {
        return when {
            // Navigation mode shows only the highlight and the location pin
            navigationMode is NavigationMode.Enabled -> {
                listOf(
                    CarDataType.HIGHLIGHT,
                    CarDataType.LOCATION_PIN,
                )
            }
            // In free cars mode the preview car decides the marker types
            freeCarsMode is FreeCarsMode.On -> {
                // With a preview car the fixed threshold in typesForZoom applies; without one the
                // ZoomLevelMapper-based levels apply instead.
                if (previewCarId != null) {
                    zoomTypesMapper.typesForZoom(zoom)
                } else {
                    zoomTypesMapper.typesForLevel(zoom)
                }
            }
            // During a rent only the car marker is shown
            hasRent -> listOf(CarDataType.CAR)
            focusedCarId != null -> {
                zoomTypesMapper.typesForZoom(zoom)
            }
            else -> {
                zoomTypesMapper.typesForLevel(zoom)
            }
        }
    }

    /**
     * Returns a one-entry map only when free cars mode is On and a focused id is present. Any
     * other combination yields an empty map.
     */
    fun mapFocusedCarTypes(freeCarsMode: FreeCarsMode, focusedCarId: String?): Map<CarId, List<CarDataType>> {
        return if (freeCarsMode !is FreeCarsMode.On) {
            emptyMap()
        } else if (focusedCarId == null) {
            emptyMap()
        } else {
            mapOf(
                CarId(focusedCarId) to listOf(
                    CarDataType.CAR,
                    CarDataType.LOCK,
                )
            )
        }
    }
}
