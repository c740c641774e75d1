package spay.checkout

/** Where the SDK's screens and requests report their analytics events. */
interface Navigation {
    fun track(event: AnalyticsEvent)
}
