/*
 * Gson maps this debts response into UI, data and toast notification sections. Each section
 * defaults to null when its key is missing from the JSON.
 */
package ru.belnolor.debt.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.common.data.dto.toast.ToastNotificationDto

data class DebtsResponse(
    @SerializedName("ui") val ui: DebtsUiDto? = null,
    @SerializedName("data") val data: DataDto? = null,
    @SerializedName("notification") val notification: ToastNotificationDto? = null,
) : BaseResponse() {

    override fun toString(): String {
        return "DebtsResponse(ui=$ui, data=$data, notification=$notification)"
    }

    /**
     * A missing hasUnpaid stays null rather than false, so callers must handle null as a third
     * case.
     */
    data class DataDto(
        @SerializedName("hasUnpaid") val hasUnpaid: Boolean? = null
    ) {
        override fun toString(): String {
            return "DataDto(hasUnpaid=$hasUnpaid)"
        }
    }
}
