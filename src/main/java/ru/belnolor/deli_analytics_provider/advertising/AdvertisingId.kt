package ru.belnolor.deli_analytics_provider.advertising

/**
 * The device's advertising id: Google's (GAID) or the open one (OAID).
 */
sealed class AdvertisingId {
    abstract val value: String

    data class GAID(override val value: String) : AdvertisingId()
    data class OAID(override val value: String) : AdvertisingId()
}
