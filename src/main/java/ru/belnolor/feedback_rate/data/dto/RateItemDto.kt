/*
 * Gson DTO for one rate module item, holding an optional title from the "title" JSON field that
 * getTitle may return as null.
 */
package ru.belnolor.feedback_rate.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedModuleDto

data class RateItemDto(

    @SerializedName("title")
    private var title: String? = null

) : TypedModuleDto() {

    fun getTitle() = title

    companion object

}
