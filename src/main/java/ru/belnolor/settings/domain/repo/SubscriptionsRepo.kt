/*
 * Data-layer counterpart of SubscriptionsInteractor, with the same two suspending calls: one reads
 * the subscriptions and one updates a single subscription.
 */
package ru.belnolor.settings.domain.repo

import ru.belnolor.settings.domain.entity.subscriptions.Subscription
import ru.belnolor.settings.domain.entity.subscriptions.SubscriptionsInfo

interface SubscriptionsRepo {
    suspend fun getSubscriptionsInfo(): SubscriptionsInfo

    suspend fun updateSubscription(subscription: Subscription)
}
