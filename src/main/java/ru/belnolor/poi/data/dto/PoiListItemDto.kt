/*
 * Describes one point of interest as Gson reads it from JSON: an identifier plus a pin with an
 * icon, a hint, a zoom visibility value and a position. Every field is nullable with a private
 * setter, so nothing outside the class can assign it after parsing. Position is a sealed type, and
 * its concrete class, Map with lat/lon or Overlay with x/y, is chosen by the factory in
 * PoiPinAdapterProvider. Each class defines equals, hashCode and toString over its own fields, so
 * instances compare by content, nested objects included.
 */
package ru.belnolor.poi.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.network.entity.IconUrl

/**
 * Equality uses id and pin, and pin compares by its own field-wise equals, so two items match only
 * when the whole nested tree matches.
 */
class PoiListItemDto {

    @SerializedName("identifier")
    var id: String? = null
        private set
    @SerializedName("pin")
    var pin: Pin? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiListItemDto) return false

        return id == other.id &&
                pin == other.pin
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (pin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiListItemDto(" +
                "id=$id, " +
                "pin=$pin" +
                ")"
    }

    /**
     * Keeps display settings as received; minZoomLevelVisibility stays a raw string with no
     * parsing in this class.
     */
    class Pin {

        @SerializedName("icon")
        var icon: Icon? = null
            private set
        @SerializedName("hint")
        var hint: Hint? = null
            private set
        @SerializedName("minZoomLevelVisibility")
        var minZoomLevelVisibility: String? = null
            private set
        /**
         * Holds a Map or an Overlay, decided during parsing, so readers need a check over both
         * subclasses.
         */
        @SerializedName("position")
        var position: Position? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pin) return false

            return icon == other.icon &&
                    hint == other.hint &&
                    minZoomLevelVisibility == other.minZoomLevelVisibility &&
                    position == other.position
        }

        /**
         * Each step multiplies the running total by 31 and adds the next field, with null as 0.
         * With only position set, the result is just position.hashCode(), because
         * 31*(31*(31*0+0)+0) is 0.
         */
        override fun hashCode(): Int {
            var result = icon?.hashCode() ?: 0
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + (minZoomLevelVisibility?.hashCode() ?: 0)
            result = 31 * result + (position?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Pin(" +
                    "icon=$icon, " +
                    "hint=$hint, " +
                    "minZoomLevelVisibility=$minZoomLevelVisibility, " +
                    "position=$position" +
                    ")"
        }

        companion object {}

        /**
         * При необходимости расширения включить
         * [PoiPinAdapterProvider.createAdapterFactory] и добавить в него тайпы.
         */
        sealed class Position {

            /**
             * Geographic point; equals and hashCode take lat first, then lon.
             */
            class Map : Position() {

                @SerializedName("lon")
                var lon: Double? = null
                    private set
                @SerializedName("lat")
                var lat: Double? = null
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Map) return false

                    return lat == other.lat &&
                            lon == other.lon
                }

                /**
                 * With lat null and lon 2.0, the result is 31*0 + 2.0.hashCode(), so it depends
                 * only on lon.
                 */
                override fun hashCode(): Int {
                    var result = lat?.hashCode() ?: 0
                    result = 31 * result + (lon?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Map(" +
                            "lat=$lat, " +
                            "lon=$lon" +
                            ")"
                }

                companion object
            }

            /**
             * Point given by x and y instead of geographic coordinates, compared field by field.
             */
            class Overlay : Position() {

                @SerializedName("x")
                var x: Double? = null
                    private set
                @SerializedName("y")
                var y: Double? = null
                    private set

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Overlay) return false

                    return x == other.x &&
                            y == other.y
                }

                override fun hashCode(): Int {
                    var result = x?.hashCode() ?: 0
                    result = 31 * result + (y?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "Overlay(" +
                            "x=$x, " +
                            "y=$y" +
                            ")"
                }

                companion object
            }
        }

        /**
         * Icon address as an IconUrl and size as an integer, both kept exactly as parsed.
         */
        class Icon {

            @SerializedName("url")
            var url: IconUrl? = null
                private set
            @SerializedName("size")
            var size: Int? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Icon) return false

                return url == other.url &&
                        size == other.size
            }

            override fun hashCode(): Int {
                var result = url?.hashCode() ?: 0
                result = 31 * result + (size?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Icon(" +
                        "url=$url, " +
                        "size=$size" +
                        ")"
            }
        }

        /**
         * Pin hint made of text, an image address, raw align and display strings, and padding as
         * an integer.
         */
        class Hint {

            @SerializedName("text")
            var text: String? = null
                private set
            @SerializedName("imageUrl")
            var imageUrl: IconUrl? = null
                private set
            @SerializedName("align")
            var align: String? = null
                private set
            @SerializedName("display")
            var display: String? = null
                private set
            @SerializedName("padding")
            var padding: Int? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Hint) return false

                return text == other.text &&
                        imageUrl == other.imageUrl &&
                        align == other.align &&
                        display == other.display &&
                        padding == other.padding
            }

            /**
             * Five fields folded with factor 31; if all are null, the hash is 0.
             */
            override fun hashCode(): Int {
                var result = text?.hashCode() ?: 0
                result = 31 * result + (imageUrl?.hashCode() ?: 0)
                result = 31 * result + (align?.hashCode() ?: 0)
                result = 31 * result + (display?.hashCode() ?: 0)
                result = 31 * result + (padding?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Hint(" +
                        "text=$text, " +
                        "imageUrl=$imageUrl, " +
                        "align=$align, " +
                        "display=$display, " +
                        "padding=$padding" +
                        ")"
            }

            companion object
        }
    }
}
