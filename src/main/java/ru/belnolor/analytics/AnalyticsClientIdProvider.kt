package ru.belnolor.analytics

/**
 * The analytics client id of this app install; empty when there is none.
 */
interface AnalyticsClientIdProvider {
    suspend fun getClientId(): String
}
