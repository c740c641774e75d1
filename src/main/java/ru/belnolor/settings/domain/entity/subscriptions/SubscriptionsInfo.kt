package ru.belnolor.settings.domain.entity.subscriptions

/**
 * mindboxSuccess is false when the channels could not be read, so they can't be changed either.
 */
data class SubscriptionsInfo(
    val mindboxSuccess: Boolean,
    val dialogTitle: String,
    val subscriptions: List<Subscription>,
)
