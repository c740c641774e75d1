/*
 * Fetches and changes account subscriptions through the API and maps the responses for the domain.
 * getSubscriptions maps the list response into SubscriptionsData. Activate and deactivate parse
 * the params string with jsonReader into the request body, call their endpoint, and map the reply
 * into an optional toast.
 */
package ru.belnolor.account_subscriptions.data.repo

import ru.belnolor.account_subscriptions.data.api.AccountSubscriptionsApi
import ru.belnolor.account_subscriptions.data.mapper.SubscriptionsDtoMapper
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.account_subscriptions.domain.repo.SubscriptionsRepository
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.mapper.JsonReader

internal class SubscriptionsRepositoryImpl(
    private val subscriptionsApi: AccountSubscriptionsApi,
    private val dtoMapper: SubscriptionsDtoMapper,
    private val jsonReader: JsonReader,
) : SubscriptionsRepository {

    override suspend fun getSubscriptions(): SubscriptionsData =
        dtoMapper.mapSubscriptions(subscriptionsApi.getSubscriptions())

    override suspend fun activateSubscription(params: String): ToastNotificationUiBlock? =
        dtoMapper.mapToastNotification(subscriptionsApi.activateSubscription(jsonReader.parseJson(params)))

    /**
     * Deactivation goes to the API's cancel endpoint.
     */
    override suspend fun deactivateSubscription(params: String): ToastNotificationUiBlock? =
        dtoMapper.mapToastNotification(subscriptionsApi.cancelSubscription(jsonReader.parseJson(params)))
}
