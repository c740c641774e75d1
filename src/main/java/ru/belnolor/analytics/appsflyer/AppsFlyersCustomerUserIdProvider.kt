package ru.belnolor.analytics.appsflyer

/**
 * The user id AppsFlyer gets as its customer user id; blank when unknown.
 */
interface AppsFlyersCustomerUserIdProvider {
    fun getCustomerUserId(): String
}
