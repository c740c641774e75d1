/*
 * Models the subscriptions list reply. Each subscription has a title, an icon, a selection flag,
 * buttons and a list of polymorphic blocks, on top of the shared error fields.
 */
package ru.belnolor.account_subscriptions.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.network.entity.IconUrl

internal data class SubscriptionsResponse(

    @SerializedName("items")
    val items: List<SubscriptionDto>? = null
) : PayloadErrorResponse() {

    /**
     * blocks is declared as the TypedModuleDto base type, so a runtime type factory such as the
     * one from SubscriptionsItemsAdapterProvider must pick each element's subclass.
     */
    data class SubscriptionDto(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("iconUrl")
        val iconUrl: IconUrl? = null,

        @SerializedName("isSelected")
        val isSelected: Boolean? = null,

        @SerializedName("blocks")
        val blocks: List<TypedModuleDto>? = null,

        @SerializedName("buttons")
        val buttons: List<ButtonItemDto>? = null
    )
}
