/*
 * Gson model of one insurance option: texts, selection, disabled and hidden flags, a subtitle
 * action and analytics events. Every field is nullable with a null default, so a key missing from
 * the JSON leaves that property null.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The flags are Boolean?, so null (key absent) must be handled apart from false.
 */
data class InsuranceItemDto(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("additionalSubtitle")
    val additionalSubtitle: String? = null,

    @SerializedName("isSelected")
    val isSelected: Boolean? = null,

    @SerializedName("isDisabled")
    val isDisabled: Boolean? = null,

    @SerializedName("isHidden")
    val isHidden: Boolean? = null,

    @SerializedName("subtitleAction")
    val subtitleActionDto: ActionDto? = null,

    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>? = null
)
