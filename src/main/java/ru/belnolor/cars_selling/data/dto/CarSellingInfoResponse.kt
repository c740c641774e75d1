/*
 * A Gson response body for car selling info that adds a title, subtitles and buttons to
 * NotificationErrorResponse. The fields are private vars filled by deserialization and read
 * through getters. Each one stays null when the JSON omits it.
 */
package ru.belnolor.cars_selling.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.response.NotificationErrorResponse

class CarSellingInfoResponse : NotificationErrorResponse() {

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("subtitle")
    private var subtitle: String? = null

    @SerializedName("additionalSubtitle")
    private var additionalSubtitle: String? = null

    @SerializedName("buttons")
    private var buttons: List<ButtonItemDto>? = null

    fun getTitle(): String? = title

    fun getSubtitle(): String? = subtitle

    fun getAdditionalSubtitle(): String? = additionalSubtitle

    fun getButtons(): List<ButtonItemDto>? = buttons

    /**
     * Compares only the four fields declared here; fields inherited from NotificationErrorResponse
     * are not part of the check.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is CarSellingInfoResponse) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (additionalSubtitle != other.additionalSubtitle) return false
        if (buttons != other.buttons) return false

        return true
    }

    /**
     * A 31-multiplier hash over the same four fields, with null counting as 0, so it agrees with
     * equals. For example, all fields null gives 0.
     */
    override fun hashCode(): kotlin.Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (additionalSubtitle?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return "CarSellingInfoResponse(title=$title, subtitle=$subtitle, additionalSubtitle=$additionalSubtitle, buttons=$buttons)"
    }
}
