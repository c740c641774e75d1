/*
 * Carries the details reply for a point of interest, an identifier and an action, on top of
 * PayloadErrorResponse. Its fields have private setters, so only Gson fills them.
 */
package ru.belnolor.poi.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class PoiDetailsResponse : PayloadErrorResponse() {

    @SerializedName("identifier")
    var id: String? = null
        private set
    @SerializedName("action")
    var action: ActionDto? = null
        private set

    /**
     * Only id and action are compared, so inherited payload or error fields never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiDetailsResponse) return false

        return id == other.id &&
                action == other.action
    }

    /**
     * A null field counts as 0: with only action set, the result equals action.hashCode().
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiDetailsResponse(" +
                "id=$id, " +
                "action=$action" +
                ")"
    }
}
