/*
 * Holds the reply to a reservation cancellation, which Gson fills from JSON, adding one
 * showInvoice flag to the BaseResponse fields; equality, hashing and text output use that flag
 * alone.
 */
package ru.belnolor.car.data.dto.book

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

class CancelReservationResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("showInvoice")
    var showInvoice: Boolean? = null
        private set

    /**
     * Only showInvoice is compared, so two replies whose BaseResponse fields differ still count as
     * equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CancelReservationResponse) return false

        val dto = o as CancelReservationResponse?

        return showInvoice == dto!!.showInvoice
    }

    override fun hashCode(): Int {
        return if (showInvoice != null) showInvoice!!.hashCode() else 0
    }

    override fun toString(): String {
        return "CancelReservationResponse(" +
                "showInvoice=" + showInvoice +
                ")"
    }
}
