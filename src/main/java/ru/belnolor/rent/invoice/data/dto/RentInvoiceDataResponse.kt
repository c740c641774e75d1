/*
 * Gson target for the invoice response: the payload sits under data and holds a header, a list of
 * typed modules and a route.
 */
package ru.belnolor.rent.invoice.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.data.dto.RentsHistoryRouteDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Base fields are fixed through the protected constructor, and data stays null unless the JSON has
 * it.
 */
class RentInvoiceDataResponse protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName("data")
    val data: DataDto? = null

    /**
     * Equality and hash look only at data and ignore fields inherited from BaseResponse.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RentInvoiceDataResponse) return false
        return data == other.data
    }

    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString(): String = "RentInvoiceDataResponse(data=$data)"

    data class DataDto(
        @SerializedName("header")
        val header: HeaderDto?,
        @SerializedName("items")
        val items: List<TypedModuleDto>?,
        @SerializedName("route")
        val route: RentsHistoryRouteDto?
    )
}
