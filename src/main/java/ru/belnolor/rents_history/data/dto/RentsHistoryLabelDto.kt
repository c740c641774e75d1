/*
 * Gson-mapped label module carrying an optional title and icon URL; as a TypedModuleDto it can
 * appear in typed module lists.
 */
package ru.belnolor.rents_history.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

data class RentsHistoryLabelDto(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("iconUrl")
    val iconUrl: IconUrl? = null
) : TypedModuleDto() {

    companion object
}
