/*
 * Holds Koin named qualifiers that tell apart several bindings of the same type, for example
 * several network clients or services. A binding and the code that injects it must use the same
 * qualifier.
 */
package ru.belnolor.network

import org.koin.core.qualifier.named

object NetworkQualifiers {
    val quizQualifier = named("quiz")
    val carQualifier = named("car")
    val bookQualifier = named("book")
    /**
     * named() compares by its string, so "book_extra" is a separate qualifier from "book" and
     * picks a different binding.
     */
    val bookExtraQualifier = named("book_extra")
    val prolongQualifier = named("prolong")
    val constructorQualifier = named("constructor")
    val rentQualifier = named("rent")
    val rentLongQualifier = named("rent_long")
    val challengeShakerQualifier = named("challenge_shaker")
    val poiQualifier = named("poi")
    val paymentMethodsNetworkQualifier = named("payment_methods_network")
    val timeQualifier = named("time")
    val analyticsSenderQualifier = named("analytics_sender")
    val rentInvoiceQualifier = named("rent_invoice")
    val rentsHistoryQualifier = named("rents_history")
    val transitZonesQualifier = named("transit_zones")
    val screensQualifier = named("screens")
    val fosQualifier = named("fos")
    val chatEventsQualifier = named("chat_events")
    val profileRatingQualifier = named("profile_rating")
    val profileSubscriptionsQualifier = named("profile_subscriptions")
    /**
     * This is distinct from paymentMethodsNetworkQualifier, because the two strings differ.
     */
    val paymentMethodsQualifier = named("payment_methods")
    val walletBonusesQualifier = named("wallet_bonuses")
}
