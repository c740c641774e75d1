/*
 * Serializable start arguments that carry one mutable SerializedField for the subscription details
 * screen.
 */
package ru.belnolor.account_subscriptions.navigation.start_params

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

data class SubscriptionDetailsStartParams(
    var content: SerializedField
) : Serializable
