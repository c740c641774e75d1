/*
 * Builds the JSON body of a cars query from an optional Filtering block and an optional source
 * string. Filtering groups optional bounds with four optional lists of Long ids: options, models,
 * classes and destination regions. Both classes hold only private vals with no setters or getters,
 * so they are read only through serialization and through equals, hashCode and toString.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName

class CarsRequest(
        @SerializedName("filtering")
        private val filtering: Filtering?,
        @SerializedName("source")
        private val source: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarsRequest) return false

        if (filtering != other.filtering) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filtering?.hashCode() ?: 0
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarsRequest(filtering=$filtering, source=$source)"
    }


    /**
     * Lists are compared element by element in order, so ids [1, 2] and [2, 1] make different
     * filters. A null list also differs from an empty one.
     */
    class Filtering(
            @SerializedName("bounds")
            private val bounds: Bounds?,
            @SerializedName("optionIds")
            private val optionIds: List<Long>?,
            @SerializedName("modelIds")
            private val modelIds: List<Long>?,
            @SerializedName("classIds")
            private val classIds: List<Long>?,
            @SerializedName("destinationRegionIds")
            private val destinationRegionIds: List<Long>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Filtering) return false

            if (bounds != other.bounds) return false
            if (optionIds != other.optionIds) return false
            if (modelIds != other.modelIds) return false
            if (classIds != other.classIds) return false
            if (destinationRegionIds != other.destinationRegionIds) return false

            return true
        }

        /**
         * If only optionIds is set, to an empty list, the hash is 0, then 31 * 0 + 1 = 1, then 31,
         * 961 and 29791 as each remaining null field adds 0.
         */
        override fun hashCode(): Int {
            var result = bounds?.hashCode() ?: 0
            result = 31 * result + (optionIds?.hashCode() ?: 0)
            result = 31 * result + (modelIds?.hashCode() ?: 0)
            result = 31 * result + (classIds?.hashCode() ?: 0)
            result = 31 * result + (destinationRegionIds?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Filtering(bounds=$bounds, optionIds=$optionIds, modelIds=$modelIds, classIds=$classIds, destinationRegionIds=$destinationRegionIds)"
        }
    }
}
