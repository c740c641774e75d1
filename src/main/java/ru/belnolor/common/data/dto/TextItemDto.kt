/*
 * Holds read-only text content and its alignment string, both nullable when read from JSON.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class TextItemDto(
    @SerializedName("content") val content: String?,
    @SerializedName("align") val align: String?,
) : TypedModuleDto() {
    companion object
}
