/*
 * Describes a background colour and an optional border, whose colour sits in the nested Border
 * object.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

@Suppress("LateinitUsage")
data class BackgroundDto(
    @SerializedName("color")
    var color: String?,
    @SerializedName("border")
    var border: Border?
) {

    data class Border(
        @SerializedName("color")
        var color: String?
    )
}
