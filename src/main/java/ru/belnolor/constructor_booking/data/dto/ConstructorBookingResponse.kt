package ru.belnolor.constructor_booking.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/** The booking packages sheet as details (header, modules with the options group, buttons), kept raw. */
class ConstructorBookingResponse : PayloadErrorResponse() {
    @SerializedName("details")
    val details: JsonElement? = null
}
