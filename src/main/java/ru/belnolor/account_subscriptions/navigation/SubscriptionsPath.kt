/*
 * Navigation targets for the subscriptions screens, where Up means go back.
 */
package ru.belnolor.account_subscriptions.navigation

sealed class SubscriptionsPath {

    object Up : SubscriptionsPath()
}
