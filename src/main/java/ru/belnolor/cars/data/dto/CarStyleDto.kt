/*
 * Describes one car style as an id plus five image references, each an IconUrl read from its own
 * JSON key. The setters are private, so Gson fills the values by field reflection, and code
 * outside the class can only read them.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

class CarStyleDto {

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("pin")
    var pin: IconUrl? = null
        private set

    @SerializedName("top")
    var top: IconUrl? = null
        private set

    @SerializedName("side")
    var side: IconUrl? = null
        private set

    @SerializedName("pinIconUrl")
    var pinIconUrl: IconUrl? = null
        private set

    @SerializedName("hintImageUrl")
    var hintImageUrl: IconUrl? = null
        private set

    /**
     * All six fields must match. The five IconUrl fields are compared with IconUrl's own equals,
     * so whether two styles are equal depends on how that type defines equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarStyleDto) return false

        if (id != other.id) return false
        if (pin != other.pin) return false
        if (top != other.top) return false
        if (side != other.side) return false
        if (pinIconUrl != other.pinIconUrl) return false
        if (hintImageUrl != other.hintImageUrl) return false

        return true
    }

    /**
     * Uses the same six fields as equals, in declaration order, so equal styles always get equal
     * hashes. The running product can overflow, and Int arithmetic then wraps silently.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (pin?.hashCode() ?: 0)
        result = 31 * result + (top?.hashCode() ?: 0)
        result = 31 * result + (side?.hashCode() ?: 0)
        result = 31 * result + (pinIconUrl?.hashCode() ?: 0)
        result = 31 * result + (hintImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarStyleDto(id=$id, pin=$pin, top=$top, side=$side, pinIconUrl=$pinIconUrl, hintImageUrl=$hintImageUrl)"
    }
}
