package ru.belnolor.account_subscriptions.domain.repo

import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

/**
 * [params] is the JSON the server put into the button's action; it is sent back as the body.
 * Activate and deactivate return the toast the server asks to show, if any.
 */
internal interface SubscriptionsRepository {
    suspend fun getSubscriptions(): SubscriptionsData

    suspend fun activateSubscription(params: String): ToastNotificationUiBlock?

    suspend fun deactivateSubscription(params: String): ToastNotificationUiBlock?
}
