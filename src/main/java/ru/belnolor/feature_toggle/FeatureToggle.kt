package ru.belnolor.feature_toggle

/**
 * A switch read through [FeatureToggleReader]: [key] names it in storage and in the server config,
 * [defaultValue] applies while nothing is stored, [title] is shown on the debug screen.
 */
abstract class FeatureToggle(
    val key: String,
    val defaultValue: Boolean,
    val title: String
)
