package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.Latitude
import ru.alneria.sdk.coordinates.Longitude

/**
 * Точка на сфере (широта, долгота, высота над уровнем моря).
 * @property latitude Широта для точки.
 * @property longitude Долгота для точки.
 * @property elevation Высота над уровнем моря.
 */
@ConsistentCopyVisibility
public data class GeoPointWithElevation(
    val latitude: Latitude,
    val longitude: Longitude,
    val elevation: Elevation = Elevation(0f),
) {
    /**
     * The empty companion object lets other code declare extensions on
     * GeoPointWithElevation.Companion.
     */
    public companion object
}
