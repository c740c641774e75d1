/*
 * Gson-mapped details-list module like the double variant but without size; missing style or texts
 * keys stay null.
 */
package ru.belnolor.common.data.dto.details_list_item

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TextsDto
import ru.belnolor.common.data.dto.TypedModuleDto

data class DetailsListItemTripleDto(
    @SerializedName("style") val style: String?,
    @SerializedName("texts") val texts: TextsDto?
) : TypedModuleDto() {

    companion object
}
