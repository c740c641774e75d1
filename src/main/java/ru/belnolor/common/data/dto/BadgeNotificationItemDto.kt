/*
 * A badge with a numeric value and a type string, usable as a typed module.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

@Suppress("LateinitUsage")
data class BadgeNotificationItemDto(
    @SerializedName("value")
    var value: Int?,
    @SerializedName("type")
    var type: String?
) : TypedModuleDto()
