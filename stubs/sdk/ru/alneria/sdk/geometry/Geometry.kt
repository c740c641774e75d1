// Stand-in for the map SDK's geometry base (ru.alneria.sdk.geometry.Geometry); the concrete
// geometries of the SDK slice are native, so their intersection test is native too.
package ru.alneria.sdk.geometry

import ru.alneria.sdk.NativeObject

open class Geometry(nativePtr: Long) : NativeObject(nativePtr) {
    external fun intersects(geometry: Geometry): Boolean
}
