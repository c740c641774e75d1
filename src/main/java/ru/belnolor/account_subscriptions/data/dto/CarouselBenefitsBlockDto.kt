/*
 * Models the "carousel" benefits block: header texts, an image, a button and a two-level list
 * where each group has its own title, icon and benefits.
 */
package ru.belnolor.account_subscriptions.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.network.entity.IconUrl

/**
 * All parameters default to null, so Gson leaves missing keys unset; readers must handle a null
 * items list as well as an empty one.
 */
internal data class CarouselBenefitsBlockDto(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("additionalSubtitle")
    val additionalSubtitle: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: IconUrl? = null,

    @SerializedName("items")
    val items: List<BenefitListDto>? = null,

    @SerializedName("button")
    val button: ButtonItemDto? = null
) : TypedModuleDto() {

    /**
     * One group of benefits; its items nest a level deeper as BenefitDto, which has no items of
     * its own.
     */
    data class BenefitListDto(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("iconUrl")
        val iconUrl: IconUrl? = null,
        @SerializedName("items")
        val items: List<BenefitDto>? = null
    )

    data class BenefitDto(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("iconUrl")
        val iconUrl: IconUrl? = null
    )

    companion object {
        /**
         * Must match the label registered for this class in SubscriptionsItemsAdapterProvider.
         */
        const val KEY = "carousel"
    }
}
