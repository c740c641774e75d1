/*
 * Holds a nullable spacer height read from the JSON key "height".
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class SpaceItemDto(
    @SerializedName("height") var height: Int?,
) : TypedModuleDto() {
    companion object
}
