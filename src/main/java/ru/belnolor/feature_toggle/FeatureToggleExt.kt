package ru.belnolor.feature_toggle

/**
 * Asks for the reader on each access, so a provider swap applies at once.
 */
val FeatureToggle.isEnabled: Boolean
    get() = FeatureToggleDependencies.getReader().isEnabled(this)

/**
 * Returns the toggle so ifEnabled and ifDisabled calls can be chained.
 */
inline fun FeatureToggle.ifEnabled(block: () -> Unit): FeatureToggle {
    if (isEnabled) {
        block()
    }
    return this
}

inline fun FeatureToggle.ifDisabled(block: () -> Unit): FeatureToggle {
    if (!isEnabled) {
        block()
    }
    return this
}

/**
 * A branch whose lambda is left out yields null.
 */
inline fun <T> FeatureToggle.selectByToggle(
    isDisabled: () -> T? = { null },
    isEnabled: () -> T? = { null }
): T? {
    return if (this.isEnabled) isEnabled() else isDisabled()
}
