/*
 * Router for the subscriptions screens; it accepts SubscriptionsPath values.
 */
package ru.belnolor.account_subscriptions.navigation

import ru.belnolor.core.navigation.Router

interface SubscriptionsRouter : Router<SubscriptionsPath>
