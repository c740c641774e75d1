package ru.alneria.sdk.geometry

import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Полилиния на сфере.
 *
 * @property points Список точек на сфере, описывающих полилинию.
 */
public class PolylineGeometry : Geometry {
    /** @suppress */
    public constructor(points: List<GeoPoint>) : super(_constructor(points))
    /** @suppress */
    public constructor(nativePtr: Long) : super(nativePtr)
    /** @suppress */
    public companion object {
        /** @suppress */
        @JvmStatic
        private external fun _constructor(points: List<GeoPoint>): Long
    }

    /**
     * Each read calls the native _points again. Store the result locally when iterating it more
     * than once.
     */
    public val points: List<GeoPoint>
        get() = _points()

    private external fun _points(): List<GeoPoint>
}
