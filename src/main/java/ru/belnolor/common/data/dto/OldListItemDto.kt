/*
 * Deprecated Gson model of a list row: title and subtitle with additional variants, icon URL,
 * arrow color, action, optional minimum height, analytics events and background. It is a
 * TypedModuleDto subtype, and every field defaults to null.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.network.entity.IconUrl

/**
 * Keys subtitle and background map to subTitle and backgroundDto, so renaming a property leaves
 * parsing unchanged while editing a SerializedName value changes which key is read.
 */
@Deprecated("use ListItemDto")
data class OldListItemDto(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subTitle: String? = null,

    @SerializedName("iconUrl")
    val iconUrl: IconUrl? = null,

    @SerializedName("additionalTitle")
    val additionalTitle: String? = null,

    @SerializedName("additionalSubtitle")
    val additionalSubtitle: String? = null,

    @SerializedName("arrowColor")
    val arrowColor: String? = null,

    @SerializedName("action")
    val action: ActionDto? = null,

    @SerializedName("minHeight")
    val minHeight: Int? = null,

    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null,

    @SerializedName("background")
    val backgroundDto: BackgroundDto? = null

) : TypedModuleDto() {

    companion object
}
