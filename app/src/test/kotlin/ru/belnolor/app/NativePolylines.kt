package ru.belnolor.app

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.PolylineGeometry

/**
 * Stand-in for the map SDK's native side of PolylineGeometry (robolectric.properties): the host has
 * no native library, so the points a polyline is made of are kept here under the handle it gets,
 * and read back from it, as the map's camera fit reads them.
 */
@Implements(PolylineGeometry::class)
class NativePolylines {
    @RealObject
    private lateinit var real: PolylineGeometry

    @Implementation
    fun _points(): List<GeoPoint> = points[ReflectionHelpers.getField<Long>(real, "_nativePtr")].orEmpty()

    companion object {
        private val points = ConcurrentHashMap<Long, List<GeoPoint>>()
        private val handles = AtomicLong()

        @JvmStatic
        @Implementation
        fun _constructor(points: List<GeoPoint>): Long = handles.incrementAndGet().also { this.points[it] = points.toList() }
    }
}
