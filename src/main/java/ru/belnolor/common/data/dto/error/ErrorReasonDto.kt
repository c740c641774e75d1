/*
 * Gson-mapped error reason holding a title and named items with integer statuses.
 */
package ru.belnolor.common.data.dto.error

import com.google.gson.annotations.SerializedName

data class ErrorReasonDto(
    @SerializedName("title") val title: String?,
    @SerializedName("items") val items: List<ReasonItemDto>?,
) {

    /**
     * Status is a non-null Int, so Gson leaves it 0 when the key is missing.
     */
    data class ReasonItemDto(
        @SerializedName("name") val name: String?,
        @SerializedName("status") val status: Int
    )
}
