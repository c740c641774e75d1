/*
 * Decodes a route response into a nested Route that holds a duration, a distance and a Geometry
 * with a type, a point list and a polyline string. Each level compares its own fields, so two
 * responses match when their whole route trees match, whatever BaseResponse holds. Geometry
 * exposes only polyline to callers. Its type and points are private and appear only in equals,
 * hashCode and toString.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.dto.response.BaseResponse

class RouteResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("route")
    var route: RouteResponse.Route? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteResponse) return false

        if (route != other.route) return false

        return true
    }

    override fun hashCode(): Int {
        return route?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RouteResponse(route=$route)"
    }

    /**
     * Both numbers are nullable Ints, so a missing key gives null rather than 0, and null compares
     * as unequal to a real 0.
     */
    class Route {

        @SerializedName("duration")
        var duration: Int? = null
            private set

        @SerializedName("distance")
        var distance: Int? = null
            private set

        @SerializedName("geometry")
        var geometry: Geometry? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Route) return false

            if (duration != other.duration) return false
            if (distance != other.distance) return false
            if (geometry != other.geometry) return false

            return true
        }

        /**
         * An Int hashes to its own value. Duration 600, distance 5000 and no geometry give 600,
         * then 18600 + 5000 = 23600, then 731600.
         */
        override fun hashCode(): Int {
            var result = duration?.hashCode() ?: 0
            result = 31 * result + (distance?.hashCode() ?: 0)
            result = 31 * result + (geometry?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Route(duration=$duration, distance=$distance, geometry=$geometry)"
        }

        class Geometry {

            /**
             * Declared as a val with a null initializer, so the class itself never assigns it.
             * Only reflective field writing, as Gson uses, can give it a value.
             */
            @SerializedName("type")
            private val type: String? = null

            @SerializedName("points")
            private val points: List<LatLonDto>? = null

            @SerializedName("polyline")
            var polyline: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Geometry) return false

                if (type != other.type) return false
                if (points != other.points) return false
                if (polyline != other.polyline) return false

                return true
            }

            override fun hashCode(): Int {
                var result = type?.hashCode() ?: 0
                result = 31 * result + (points?.hashCode() ?: 0)
                result = 31 * result + (polyline?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Geometry(type=$type, points=$points, polyline=$polyline)"
            }
        }
    }
}
