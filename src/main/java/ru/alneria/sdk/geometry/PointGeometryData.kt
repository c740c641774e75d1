/*
 * Stores a geometry point as one of two variants in an untyped value with a byte tag, 0 for
 * GeoPoint and 1 for GeoPointWithElevation. match, the is-flags and the as-accessors all branch on
 * that tag, so callers can read the point without knowing its variant in advance.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Вспомогательный тип для хранения точки геометрии.
 */
public class PointGeometryData private constructor(public val value: Any?, private val index: Byte) {
    /**
     * Тип-обертка для [GeoPoint].
     */
    public constructor(geoPoint: GeoPoint) : this(geoPoint as Any, 0.toByte())

    /**
     * Тип-обертка для [GeoPointWithElevation].
     */
    public constructor(geoPointWithElevation: GeoPointWithElevation) : this(geoPointWithElevation as Any, 1.toByte())

    /**
     * Вызывает обработчик, соответствующий хранимому варианту.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T> match(
        geoPoint: (GeoPoint) -> T,
        geoPointWithElevation: (GeoPointWithElevation) -> T
    ): T {
        // Only the two public constructors set the tag, so each cast fits the stored value; any
        // other tag throws.
        when (index) {
            0.toByte() -> return geoPoint(value as GeoPoint)
            1.toByte() -> return geoPointWithElevation(value as GeoPointWithElevation)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    public val isGeoPoint: Boolean get() = index == 0.toByte()
    public val isGeoPointWithElevation: Boolean get() = index == 1.toByte()

    @Suppress("UNCHECKED_CAST")
    public val asGeoPoint: GeoPoint? get() = when (index) {
        0.toByte() -> value as GeoPoint
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    public val asGeoPointWithElevation: GeoPointWithElevation? get() = when (index) {
        1.toByte() -> value as GeoPointWithElevation
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointGeometryData) return false
        if (index != other.index) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Mirrors equals by mixing tag and value: a GeoPoint whose hash is h gives 31 * 0 + h = h,
     * while a GeoPointWithElevation with hash h gives 31 * 1 + h.
     */
    override fun hashCode(): Int {
        var hash = index.hashCode()
        hash = 31 * hash + (value?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String = "PointGeometryData($value)"

    public companion object
}
