package ru.belnolor.feature_toggle

/**
 * The call form `ifEnabled(Feature.X) { }.ifDisabled { }` that screens use; runs block while the
 * toggle is on and returns the toggle for chaining.
 */
inline fun ifEnabled(toggle: FeatureToggle, block: () -> Unit): FeatureToggle = toggle.ifEnabled(block)

/** The call form `ifDisabled(ifEnabled(Feature.X) { }) { }`: runs block while the toggle is off. */
inline fun ifDisabled(toggle: FeatureToggle, block: () -> Unit): FeatureToggle = toggle.ifDisabled(block)
