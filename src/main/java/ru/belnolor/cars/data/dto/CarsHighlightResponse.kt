/*
 * Decodes a highlight response into two maps: highlight entries keyed by string, and car pins
 * keyed by Int id. Each CarHighlightPin holds a highlight string and an optional PinInfoDto with a
 * title postfix. Each of the three classes compares and hashes only its own fields.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class CarsHighlightResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("highlights")
    var highlights: Map<String, CarHighlightInfoDto>? = null
        private set

    /**
     * Gson reads JSON object keys as strings and converts them to Int for this map. A key that is
     * not a number therefore fails decoding of the whole response.
     */
    @SerializedName("cars")
    var cars: Map<Int, CarsHighlightResponse.CarHighlightPin>? = null
        private set

    /**
     * Compares only the two maps. Map equality ignores entry order but needs equal values for each
     * key, and for highlights that relies on CarHighlightInfoDto's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarsHighlightResponse) return false

        if (highlights != other.highlights) return false
        if (cars != other.cars) return false

        return true
    }

    override fun hashCode(): Int {
        var result = highlights?.hashCode() ?: 0
        result = 31 * result + (cars?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarsHighlightResponse(highlights=$highlights, cars=$cars)"
    }

    class CarHighlightPin {

        @SerializedName("pin")
        var pin: PinInfoDto? = null
            private set

        @SerializedName("highlight")
        var highlight: String? = null
            private set

        /**
         * Checks highlight before pin, and hashCode uses the same order, so equal pins get equal
         * hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CarHighlightPin) return false

            if (highlight != other.highlight) return false
            if (pin != other.pin) return false

            return true
        }

        override fun hashCode(): Int {
            var result = highlight?.hashCode() ?: 0
            result = 31 * result + (pin?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CarHighlightPin(highlight=$highlight, pin=$pin)"
        }

        class PinInfoDto {

            @SerializedName("titlePostfix")
            var titlePostfix: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PinInfoDto) return false

                if (titlePostfix != other.titlePostfix) return false

                return true
            }

            /**
             * A null titlePostfix hashes to 0, which is the same amount a null pin adds to its
             * CarHighlightPin.
             */
            override fun hashCode(): Int {
                return titlePostfix?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "PinInfoDto(titlePostfix=$titlePostfix)"
            }
        }
    }
}
