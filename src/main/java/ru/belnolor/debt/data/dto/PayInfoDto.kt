/*
 * Gson maps payment info into a recursive tree: a titled block with an action and optional parts.
 * The parts hold a title, a subtitle and a list of charges. The parts block and each charge can
 * nest another PayInfoDto under pay. Every field defaults to null, so absent keys leave nulls
 * instead of failing the parse.
 */
package ru.belnolor.debt.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.CostDto

data class PayInfoDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("action") val action: ActionDto? = null,
    @SerializedName("parts") val parts: PayInfoPartsDto? = null
) {
    /**
     * A single charge: an id, a cost, and a status kept as a raw string; its pay nests a further
     * payment block.
     */
    data class PayInfoChargesDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("cost") val cost: CostDto? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("pay") val pay: PayInfoDto? = null
    ) {
        override fun toString(): String {
            return "PayInfoChargesDto(id=$id, cost=$cost, status=$status, pay=$pay)"
        }
    }

    data class PayInfoPartsDto(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("charges") val charges: List<PayInfoChargesDto>? = null,
        @SerializedName("pay") val pay: PayInfoDto? = null
    ) {
        override fun toString(): String {
            return "PayInfoPartsDto(title=$title, subtitle=$subtitle, charges=$charges, pay=$pay)"
        }
    }

    override fun toString(): String {
        return "PayInfoDto(title=$title, action=$action, parts=$parts)"
    }
}
