package ru.belnolor.settings.domain.entity.subscriptions

/**
 * One notification channel (push, SMS, e-mail…) and whether the user receives it.
 */
data class Subscription(
    val code: String,
    val title: String,
    val enabled: Boolean,
)
