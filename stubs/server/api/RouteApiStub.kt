package stub.server.api

import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * cars RouteApi: with no road graph here, the route runs straight from origin to destination; its
 * distance is the great-circle one and its time follows the mode's speed.
 */
object RouteApiStub : StubApi {

    /** Metres per second by mode. */
    private val speeds = mapOf("walking" to 1.4, "driving" to 11.0)

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/route") { request ->
            val origin = request.query["origin"]?.let(::point)
            val destination = request.query["destination"]?.let(::point)
            val speed = speeds[request.query["mode"]]
            if (origin == null || destination == null || speed == null) {
                return@Route StubResponse.error(400, "origin, destination and mode are required")
            }
            val distance = distance(origin, destination)
            StubResponse.ok {
                add("route", JsonObject().apply {
                    addProperty("duration", (distance / speed).roundToInt())
                    addProperty("distance", distance.roundToInt())
                    add("geometry", JsonObject().apply {
                        addProperty("type", "polyline")
                        addProperty("polyline", encode(listOf(origin, destination)))
                    })
                })
            }
        }
    )

    /** "55.750000, 37.610000" as latitude and longitude. */
    private fun point(label: String): Pair<Double, Double>? {
        val parts = label.split(',').map { it.trim().toDoubleOrNull() }
        return if (parts.size == 2 && parts[0] != null && parts[1] != null) parts[0]!! to parts[1]!! else null
    }

    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dLat = Math.toRadians(b.first - a.first)
        val dLon = Math.toRadians(b.second - a.second)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * 6371008.8 * asin(sqrt(h))
    }

    /** The encoded polyline format (degrees times 1e5, zigzag deltas in 5-bit groups). */
    internal fun encode(points: List<Pair<Double, Double>>): String = buildString {
        var lastLat = 0L
        var lastLon = 0L
        points.forEach { (lat, lon) ->
            val latE5 = (lat * 1e5).roundToLong()
            val lonE5 = (lon * 1e5).roundToLong()
            listOf(latE5 - lastLat, lonE5 - lastLon).forEach { delta ->
                var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (value >= 0x20) {
                    append(((0x20 or (value and 0x1f).toInt()) + 63).toChar())
                    value = value shr 5
                }
                append((value.toInt() + 63).toChar())
            }
            lastLat = latE5
            lastLon = lonE5
        }
    }
}
