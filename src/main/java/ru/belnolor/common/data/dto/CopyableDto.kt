/*
 * Gson maps a JSON module with title, subtitle and value; any missing key leaves that field null.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class CopyableDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("value")
    val value: String?
) : TypedModuleDto() {
    companion object
}
