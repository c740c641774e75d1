/*
 * Gson-mapped module extending TypedModuleDto that carries a nullable list of extras badges.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ExtrasBadgeDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class RentsHistoryExtrasDto(
    @SerializedName("items") val items: List<ExtrasBadgeDto>?
) : TypedModuleDto() {
    companion object
}
