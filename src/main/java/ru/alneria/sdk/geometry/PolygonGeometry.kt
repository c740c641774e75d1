package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Полигон (полилинии на сфере, образующие один внешний периметр и любое количество дыр).
 *
 * @property contours List of polylines described by lists of GeoPoint-s.
 */
public class PolygonGeometry : Geometry {
    public constructor(contours: List<List<GeoPoint>>) : super(_constructor(contours))
    public constructor(nativePtr: Long) : super(nativePtr)
    public companion object {
        @JvmStatic
        private external fun _constructor(contours: List<List<GeoPoint>>): Long
    }

    /**
     * Each read calls the native _contours again. Store the result locally when iterating it more
     * than once.
     */
    public val contours: List<List<GeoPoint>>
        get() = _contours()

    private external fun _contours(): List<List<GeoPoint>>
}
