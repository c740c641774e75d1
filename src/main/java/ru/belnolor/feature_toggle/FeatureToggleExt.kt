/*
 * Shorthand extensions that branch on a toggle's state. Every helper goes through the isEnabled
 * property, which asks the current global reader on each access, so the state is read fresh on
 * every call.
 */
package ru.belnolor.feature_toggle

val FeatureToggle.isEnabled: Boolean
    get() = FeatureToggleDependencies.getReader().isEnabled(this)

@JvmName("isEnabledNow")
fun FeatureToggle.isEnabled(): Boolean = isEnabled

@JvmName("isToggleEnabled")
fun isEnabled(toggle: FeatureToggle): Boolean = toggle.isEnabled

/**
 * Builds with [isDisabled] or [isEnabled], whichever the toggle's current state selects.
 */
inline fun <T> featureToggle(toggle: FeatureToggle, isDisabled: () -> T, isEnabled: () -> T): T =
    if (toggle.isEnabled) isEnabled() else isDisabled()

/**
 * Returns the toggle itself so that ifEnabled and ifDisabled can be chained.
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
 * A missing branch defaults to null. For example, selectByToggle(isEnabled = { x }) returns null
 * while the toggle is disabled.
 */
inline fun <T> FeatureToggle.selectByToggle(
    isDisabled: () -> T? = { null },
    isEnabled: () -> T? = { null }
): T? {
    return if (this.isEnabled) isEnabled() else isDisabled()
}
