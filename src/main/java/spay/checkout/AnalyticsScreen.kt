package spay.checkout

/** The SDK screens analytics events are recorded on. */
enum class AnalyticsScreen { PAY_VIEW, HELPERS_VIEW, PROFILE_VIEW, STATUS_VIEW, WEB_VIEW }
