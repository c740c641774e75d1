/*
 * Builds the JSON body of a highlight request: an optional center, optional bounds, and a required
 * list of cars, each with an Int id and a location list. All fields are private vals with no
 * getters. After construction the request is read only by Gson serialization and by equals,
 * hashCode and toString.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

class CarsHighlightRequest(
        @SerializedName("center")
        private val center: List<Double>?,
        @SerializedName("bounds")
        private val bounds: Bounds?,
        @SerializedName("cars")
        private val cars: List<CarInfo>
) {
    /**
     * One car entry. Both id and location are non-null, so its hashCode needs no null handling.
     */
    class CarInfo(
            @SerializedName("id")
            private val id: Int,
            @SerializedName("location")
            private val location: List<Double>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CarInfo) return false

            if (id != other.id) return false
            if (location != other.location) return false

            return true
        }

        /**
         * An Int hashes to its own value and an empty list hashes to 1. So id 5 with an empty
         * location gives 5 * 31 + 1 = 156.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + location.hashCode()
            return result
        }

        override fun toString(): String {
            return "CarInfo(id=$id, location=$location)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarsHighlightRequest) return false

        if (center != other.center) return false
        if (bounds != other.bounds) return false
        if (cars != other.cars) return false

        return true
    }

    override fun hashCode(): Int {
        var result = center?.hashCode() ?: 0
        result = 31 * result + (bounds?.hashCode() ?: 0)
        result = 31 * result + cars.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarsHighlightRequest(center=$center, bounds=$bounds, cars=$cars)"
    }
}
