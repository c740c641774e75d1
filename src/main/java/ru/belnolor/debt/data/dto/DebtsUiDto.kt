package ru.belnolor.debt.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.CostDto

/** The unpaid-debts sheet as the server lays it out: a title, the debts and the pay buttons. */
data class DebtsUiDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("debts") val debts: List<DebtDto>? = null,
    @SerializedName("buttons") val buttons: List<ButtonItemDto>? = null,
) {
    data class DebtDto(
        @SerializedName("title") val title: String? = null,
        @SerializedName("cost") val cost: CostDto? = null,
    )
}
