/*
 * Gson-mapped divider module carrying only a nullable style string.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class DividerItemDto(
    @SerializedName("style")
    val style: String?
) : TypedModuleDto() {
    companion object
}
