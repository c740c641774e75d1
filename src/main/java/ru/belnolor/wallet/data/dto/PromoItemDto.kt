/*
 * The fields are vals that Gson fills by reflection, so each one stays null when the JSON lacks
 * it. PromoCodeItemDto extends this class with its own fields.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.network.entity.IconUrl

/**
 * A promo of the wallet screen; the JSON "type" picks the subclass (see WalletItemsAdapterProvider).
 */
open class PromoItemDto {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("action")
    val action: ActionDto? = null

    @SerializedName("image")
    val image: ImageDto? = null

    @SerializedName("badge")
    val badge: BadgeDto? = null

    /**
     * ImageDto pairs the image url with its position, kept as a raw string; either one may be
     * null.
     */
    data class ImageDto(
        @SerializedName("position") val position: String?,
        @SerializedName("url") val url: IconUrl?,
    )
}
