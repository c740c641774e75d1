/*
 * Gson model of a wallet screen reply. The top-level sections are nullable fields left null when
 * absent, and the nested data classes take every value as a nullable constructor argument.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import ru.belnolor.common.data.dto.faq.FaqDto
import ru.belnolor.common.data.dto.response.BaseResponse
import ru.belnolor.network.entity.IconUrl

/**
 * The bonus and the currency wallet screens: header, history link, promo block, FAQ, settings.
 */
class WalletScreenResponse protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("header")
    val header: HeaderDto? = null

    @SerializedName("history")
    val history: HistoryDto? = null

    @SerializedName("promo")
    val promo: PromoDto? = null

    @SerializedName("faq")
    val faq: FaqDto? = null

    @SerializedName("button")
    val button: ButtonItemDto? = null

    @SerializedName("settings")
    val settings: SettingsDto? = null

    /**
     * The header carries its own button and an additional title with a url, separate from the
     * screen-level button field.
     */
    data class HeaderDto(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("backgroundImage") val backgroundImage: IconUrl?,
        @SerializedName("button") val button: ButtonItemDto?,
        @SerializedName("additional") val additional: AdditionalDto?,
    ) {
        data class AdditionalDto(
            @SerializedName("title") val title: String?,
            @SerializedName("url") val url: IconUrl?,
        )
    }

    /**
     * The history entry point: an icon and the action to run; either may be null.
     */
    data class HistoryDto(
        @SerializedName("iconUrl") val iconUrl: IconUrl?,
        @SerializedName("action") val action: ActionDto?,
    )

    /**
     * items is typed as the promo base class, so each element's subclass comes from the type-keyed
     * factory in WalletItemsAdapterProvider when the parsing Gson has it registered. Otherwise
     * every item parses as a plain PromoItemDto, and promocode fields are dropped.
     */
    data class PromoDto(
        @SerializedName("title") val title: String?,
        @SerializedName("items") val items: List<PromoItemDto>?,
    )

    /**
     * Settings rows reuse the shared optimized list item model.
     */
    data class SettingsDto(
        @SerializedName("items") val items: List<ListItemOptimizedDto>?,
    )
}
