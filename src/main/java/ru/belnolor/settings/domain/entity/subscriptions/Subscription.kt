package ru.belnolor.settings.domain.entity.subscriptions

/**
 * One notification channel (push, SMS, e-mail…) and whether the user receives it.
 */
data class Subscription(
    val code: String,
    val title: String,
    val enabled: Boolean,
) {
    // The settings screen's names (its parameters in another order, so the JVM signatures differ).
    constructor(checked: Boolean, id: String, text: String) : this(id, text, checked)

    val id: String get() = code
    val text: String get() = title
    val checked: Boolean get() = enabled
}
