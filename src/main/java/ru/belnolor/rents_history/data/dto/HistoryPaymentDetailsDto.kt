/*
 * Gson model for the body of one payment's details. Its nullable fields cover violation time, car,
 * rent id and pay info. items is a list of TypedModuleDto, the base type that the rents history
 * runtime adapter factory resolves into concrete modules.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.debt.data.dto.PayInfoDto

data class HistoryPaymentDetailsDto(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("violatedAt") val violatedAt: ViolatedAtDto?,
    @SerializedName("car") val car: CarInfoDto?,
    @SerializedName("rent") val rent: RentDto?,
    @SerializedName("pay") val pay: PayInfoDto?,
    @SerializedName("items") val items: List<TypedModuleDto>?,
) {

    data class RentDto(
        @SerializedName("id") val id: String?,
    )

    /**
     * This is a separate type from HistoryPaymentDto.ViolatedAtDto even though the fields match,
     * so the two are not interchangeable.
     */
    data class ViolatedAtDto(
        @SerializedName("title") val title: String?,
        @SerializedName("date") val date: Date?
    )

    companion object
}
