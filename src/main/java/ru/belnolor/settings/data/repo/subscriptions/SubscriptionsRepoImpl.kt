/*
 * Reads the user's delivery-channel subscriptions from ProfileApi and sends changes back one
 * channel per request. Reading turns a nullable response into SubscriptionsInfo with a default for
 * every missing field. Writing wraps a single Subscription in a change request.
 */
package ru.belnolor.settings.data.repo.subscriptions

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.settings.data.api.ProfileApi
import ru.belnolor.settings.data.dto.subscriptions.SubscriptionsChangeRequestDto
import ru.belnolor.settings.data.dto.subscriptions.SubscriptionsChannelDto
import ru.belnolor.settings.domain.entity.subscriptions.Subscription
import ru.belnolor.settings.domain.entity.subscriptions.SubscriptionsInfo
import ru.belnolor.settings.domain.repo.SubscriptionsRepo
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orTrue

@StabilityInferred(parameters = 0)
internal class SubscriptionsRepoImpl(
    private val profileApi: ProfileApi
) : SubscriptionsRepo {

    /**
     * A response without a subscriptions object yields mindboxSuccess true, an empty title and an
     * empty list. A missing channel list gives an empty list. Within a channel, a null code or
     * title becomes an empty string and a null enabled becomes false.
     */
    override suspend fun getSubscriptionsInfo(): SubscriptionsInfo {
        val subscriptionsDto = profileApi.getSubscriptions().subscriptions
        return SubscriptionsInfo(
            mindboxSuccess = subscriptionsDto?.mindboxResponseSuccess.orTrue(),
            dialogTitle = subscriptionsDto?.dialogTitle.orEmpty(),
            subscriptions = subscriptionsDto?.deliveryChannelsStatuses
                ?.map { channel ->
                    Subscription(
                        code = channel.code.orEmpty(),
                        title = channel.title.orEmpty(),
                        enabled = channel.enabled.orFalse(),
                    )
                }
                .orEmpty(),
        )
    }

    /**
     * Each call sends a one-element channel list with the given code, title and enabled flag, so
     * changing several channels takes several calls.
     */
    override suspend fun updateSubscription(subscription: Subscription) {
        profileApi.changeSubscriptions(
            SubscriptionsChangeRequestDto(
                deliveryChannelsStatuses = listOf(SubscriptionsChannelDto(
                    code = subscription.code,
                    title = subscription.title,
                    enabled = subscription.enabled,
                )
                ),
            )
        )
    }
}
