/*
 * Gson model of a payment method list item: texts, icon, action, minimum height, analytics events
 * and background, on top of the inherited id. The Kotlin names subTitle, analyticsEventsWithParams
 * and backgroundDto differ from their JSON keys, which SerializedName supplies. Equality, hashing
 * and toString are hand-written over the ten fields declared here.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.BackgroundDto
import ru.belnolor.network.entity.IconUrl

class PaymentMethodListItemDto : PaymentMethodItemDto() {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subTitle: String? = null

    @SerializedName("iconUrl")
    var iconUrl: IconUrl? = null

    @SerializedName("additionalTitle")
    var additionalTitle: String? = null

    @SerializedName("additionalSubtitle")
    var additionalSubtitle: String? = null

    @SerializedName("arrowColor")
    var arrowColor: String? = null

    @SerializedName("action")
    var action: ActionDto? = null

    /**
     * Nullable, so an absent key stays null rather than reading as a height of zero.
     */
    @SerializedName("minHeight")
    var minHeight: Int? = null

    /**
     * Null when the key is absent, which equals treats as different from an empty list.
     */
    @SerializedName("analyticsEventsWithParameters")
    var analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null

    @SerializedName("background")
    var backgroundDto: BackgroundDto? = null

    /**
     * Compares only the fields declared here; id is ignored, and the analytics list is compared
     * element by element through List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethodListItemDto) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (iconUrl != other.iconUrl) return false
        if (additionalTitle != other.additionalTitle) return false
        if (additionalSubtitle != other.additionalSubtitle) return false
        if (arrowColor != other.arrowColor) return false
        if (action != other.action) return false
        if (minHeight != other.minHeight) return false
        if (analyticsEventsWithParams != other.analyticsEventsWithParams) return false
        return backgroundDto == other.backgroundDto
    }

    /**
     * Mirrors equals field by field; for example, only minHeight = 48 gives 48 * 31 * 31 = 46128,
     * as two fields follow it.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (additionalTitle?.hashCode() ?: 0)
        result = 31 * result + (additionalSubtitle?.hashCode() ?: 0)
        result = 31 * result + (arrowColor?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (minHeight?.hashCode() ?: 0)
        result = 31 * result + (analyticsEventsWithParams?.hashCode() ?: 0)
        result = 31 * result + (backgroundDto?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves out the inherited id.
     */
    override fun toString(): String {
        return "PaymentMethodListItemDto(title=$title, subTitle=$subTitle, iconUrl=$iconUrl, additionalTitle=$additionalTitle, additionalSubtitle=$additionalSubtitle, arrowColor=$arrowColor, action=$action, minHeight=$minHeight, analyticsEventsWithParams=$analyticsEventsWithParams, backgroundDto=$backgroundDto)"
    }

    /**
     * No members; available as a target for extension functions.
     */
    companion object
}
