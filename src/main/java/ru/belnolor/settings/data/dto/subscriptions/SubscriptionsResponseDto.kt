/*
 * Gson parses a subscriptions reply into an optional SubscriptionDto holding a success flag, a
 * dialog title and a list of per-channel status entries. The outer class compares by that nested
 * object only, while the nested data class gets generated equality over its three properties.
 */
package ru.belnolor.settings.data.dto.subscriptions

import com.google.gson.annotations.SerializedName

import ru.belnolor.common.data.dto.response.BaseResponse

class SubscriptionsResponseDto protected constructor() : BaseResponse(false, null, null, null) {

    @SerializedName(KEY_SUBSCRIPTIONS)
    val subscriptions: SubscriptionDto? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsResponseDto) return false
        if (subscriptions != other.subscriptions) return false
        return true
    }

    override fun hashCode(): Int = subscriptions?.hashCode() ?: 0

    override fun toString(): String = "SubscriptionsResponseDto(subscriptions=$subscriptions)"

    /**
     * Every property defaults to null, so Kotlin also generates a no-argument constructor; a
     * missing key leaves its property null, and under equals an absent channel list differs from
     * an empty one.
     */
    data class SubscriptionDto(

        @SerializedName(KEY_MINDBOX_RESPONSE_SUCCESS)
        val mindboxResponseSuccess: Boolean? = null,

        @SerializedName(KEY_DIALOG_TITLE)
        val dialogTitle: String? = null,

        @SerializedName(KEY_DELIVERY_CHANNELS_STATUSES)
        val deliveryChannelsStatuses: List<SubscriptionsChannelDto>? = null

    ) {

        companion object {
            private const val KEY_MINDBOX_RESPONSE_SUCCESS = "mindboxResponseSuccess"
            private const val KEY_DIALOG_TITLE = "dialogTitle"
            private const val KEY_DELIVERY_CHANNELS_STATUSES = "deliveryChannelsStatuses"
        }
    }

    companion object {
        private const val KEY_SUBSCRIPTIONS = "subscriptions"
    }
}
