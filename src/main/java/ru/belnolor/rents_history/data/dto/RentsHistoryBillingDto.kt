/*
 * Gson-mapped billing module extending TypedModuleDto whose items are themselves TypedModuleDto
 * values. BillingGroupDto is one such module, a title with rows that each have a type and texts.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TextsDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class RentsHistoryBillingDto(@SerializedName("items") val items: List<TypedModuleDto>?) :
    TypedModuleDto() {
    companion object

    data class BillingGroupDto(
        @SerializedName("title") val title: String?,
        @SerializedName("items") val items: List<BillingItemDto>?
    ) : TypedModuleDto() {
        companion object

        data class BillingItemDto(
            @SerializedName("type") val type: String?,
            @SerializedName("texts") val texts: TextsDto?
        )
    }
}
