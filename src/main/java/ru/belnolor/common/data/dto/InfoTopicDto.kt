/*
 * Gson module model with a nullable title and description, usable as a TypedModuleDto.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class InfoTopicDto(

    @SerializedName("title")
    var title: String?,

    @SerializedName("description")
    var description: String?

) : TypedModuleDto() {
    companion object
}
