package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * subTitle reads "subtitle" and analyticsEventsWithParams reads "analyticsEventsWithParameters";
 * renaming properties is safe, changing the annotations breaks parsing.
 */
data class CardItemDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subTitle: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("action")
    val action: ActionDto?,
    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>?
) : TypedModuleDto() {
    companion object
}

/**
 * @param [title] - Основной текст компонента
 * @param [subTitle] - Дополнительный текст компонента
 * @param [analyticsEventsWithParams] - Список событий аналитики (если есть)
 */
