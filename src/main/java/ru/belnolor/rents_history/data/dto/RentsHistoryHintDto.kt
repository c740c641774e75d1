/*
 * Gson-mapped hint module extending TypedModuleDto with a title, an icon URL and an action, each
 * null when its key is absent.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

data class RentsHistoryHintDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("iconUrl")
    val iconUrl: IconUrl?,
    @SerializedName("action")
    val action: ActionDto?,
) : TypedModuleDto() {
    companion object
}
