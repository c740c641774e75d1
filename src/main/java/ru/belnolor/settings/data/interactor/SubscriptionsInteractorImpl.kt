/*
 * Implements SubscriptionsInteractor by passing each call straight to the repository with no logic
 * of its own, so results and exceptions reach the caller from the repository unchanged.
 */
package ru.belnolor.settings.data.interactor

import ru.belnolor.settings.domain.entity.subscriptions.Subscription
import ru.belnolor.settings.domain.interactor.subscriptions.SubscriptionsInteractor
import ru.belnolor.settings.domain.repo.SubscriptionsRepo

internal class SubscriptionsInteractorImpl(private val repo: SubscriptionsRepo) : SubscriptionsInteractor {

    override suspend fun getSubscriptionsInfo() = repo.getSubscriptionsInfo()

    override suspend fun updateSubscription(subscription: Subscription) = repo.updateSubscription(subscription)
}
