/*
 * A request body that Gson serialises with the channel list under deliveryChannelsStatuses.
 */
package ru.belnolor.settings.data.dto.subscriptions

import com.google.gson.annotations.SerializedName

data class SubscriptionsChangeRequestDto(
    @SerializedName("deliveryChannelsStatuses")
    val deliveryChannelsStatuses: List<SubscriptionsChannelDto>,
)
