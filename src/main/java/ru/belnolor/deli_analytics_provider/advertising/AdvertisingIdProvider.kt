package ru.belnolor.deli_analytics_provider.advertising

interface AdvertisingIdProvider {
    /**
     * Null when the device gives no id or the user limited ad tracking.
     */
    suspend fun getAdvertisingId(): AdvertisingId?
}
