/*
 * Wraps a native point geometry: the GeoPoint and GeoPointWithElevation constructors build it
 * through the matching external _constructor overload and pass the returned pointer to Geometry.
 */
package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Точка на сфере.
 *
 * @property point Объект точки на сфере
 * ([GeoPoint] или [GeoPointWithElevation])
 */
public class PointGeometry : Geometry {
    public constructor(point: GeoPoint) : super(_constructor(point))
    public constructor(point: GeoPointWithElevation) : super(_constructor(point))
    public constructor(nativePtr: Long) : super(nativePtr)
    public companion object {
        @JvmStatic
        private external fun _constructor(point: GeoPoint): Long
        @JvmStatic
        private external fun _constructor(point: GeoPointWithElevation): Long
    }

    /**
     * Fetched from native code through _point on every read, not cached.
     */
    public val point: PointGeometryData
        get() = _point()

    private external fun _point(): PointGeometryData
}
