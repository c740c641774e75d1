/*
 * Decodes an encoded polyline string into LatLon points. Each point is read as two variable-length
 * signed deltas, latitude first and then longitude. Each delta is added to a running total, and
 * the total is divided by 1E5.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.util.data.LatLon

class PolylineDecoder {

    fun decode(encodedPolyline: String): List<LatLon> {
        val poly: MutableList<LatLon> = ArrayList()
        var index = 0
        val len = encodedPolyline.length
        var lat = 0
        var lng = 0
        while (index < len) {
            var shift = 0
            var result = 0
            do {
                // Each character minus 63 gives five data bits plus a continuation flag 0x20; for
                // example, '?' gives 0 and ends the value.
                val b: Int = encodedPolyline[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // The low bit marks a negative value, so result 3 gives -2 and result 2 gives 1.
            val dlat: Int = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat
            result = 0
            shift = 0
            do {
                val b: Int = encodedPolyline[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng
            val latE5 = lat.toDouble()
            val lngE5 = lng.toDouble()
            val p = LatLon(latE5 / 1E5, lngE5 / 1E5)
            poly.add(p)
        }
        return poly.toList()
    }
}
