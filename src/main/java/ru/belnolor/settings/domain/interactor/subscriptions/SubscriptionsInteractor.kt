/*
 * Domain contract for reading the notification subscriptions and changing one of them, both as
 * suspending calls.
 */
package ru.belnolor.settings.domain.interactor.subscriptions

import ru.belnolor.settings.domain.entity.subscriptions.Subscription
import ru.belnolor.settings.domain.entity.subscriptions.SubscriptionsInfo

interface SubscriptionsInteractor {
    suspend fun getSubscriptionsInfo(): SubscriptionsInfo

    suspend fun updateSubscription(subscription: Subscription)
}
