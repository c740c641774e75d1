/*
 * Gson-mapped details-list module with size, style and texts; any key missing from JSON leaves its
 * field null.
 */
package ru.belnolor.common.data.dto.details_list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TextsDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class DetailsListItemDoubleDto(
    @SerializedName("size") val size: String?,
    @SerializedName("style") val style: String?,
    @SerializedName("texts") val texts: TextsDto?,
) : TypedModuleDto() {

    companion object
}
