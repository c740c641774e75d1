/*
 * Gson model for one row of the payments history list. It carries type and status text,
 * descriptions, violation time, car info, both cost and fullCost amounts, and pay info. Every
 * field is nullable, so absent keys deserialize as null.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.belnolor.common.data.dto.CostDto
import ru.belnolor.debt.data.dto.PayInfoDto

data class HistoryPaymentDto(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("paymentDescription") val paymentDescription: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("violatedAt") val violatedAt: ViolatedAtDto?,
    @SerializedName("car") val car: CarInfoDto?,
    @SerializedName("cost") val cost: CostDto?,
    @SerializedName("fullCost") val fullCost: CostDto?,
    @SerializedName("pay") val pay: PayInfoDto?
) {
    /**
     * Because this type is nested here, it is distinct from
     * HistoryPaymentDetailsDto.ViolatedAtDto, which has identical fields.
     */
    data class ViolatedAtDto(
        @SerializedName("title") val title: String?,
        @SerializedName("date") val date: Date?
    )
}
