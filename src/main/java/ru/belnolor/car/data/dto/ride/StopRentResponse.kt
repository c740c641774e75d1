/*
 * Stop-rent reply that adds two optional flags, showInvoice and isFirstRide, to
 * PayloadErrorResponse. Equality, hashing and text are hand-written over just these two flags, so
 * inherited fields play no part in them.
 */
package ru.belnolor.car.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

class StopRentResponse : PayloadErrorResponse() {

    @SerializedName("showInvoice")
    val showInvoice: Boolean? = null

    @SerializedName("isFirstRide")
    val isFirstRide: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopRentResponse) return false

        if (showInvoice != other.showInvoice) return false
        return isFirstRide == other.isFirstRide
    }

    /**
     * Example: showInvoice true and isFirstRide false give 31*1231+1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = showInvoice?.hashCode() ?: 0
        result = 31 * result + (isFirstRide?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StopRentResponse(showInvoice=$showInvoice, isFirstRide=$isFirstRide)"
    }
}
