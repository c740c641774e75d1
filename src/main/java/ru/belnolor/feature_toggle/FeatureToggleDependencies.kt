/*
 * Global holder of the toggle reader's provider: it starts with the all-disabled default, and
 * setProvider replaces it for all later getReader calls.
 */
package ru.belnolor.feature_toggle

object FeatureToggleDependencies {

    private var provider: ToggleDependencyProvider = DefaultToggleDependencyProvider

    fun getReader() = provider.toggleReader

    fun setProvider(provider: ToggleDependencyProvider) {
        FeatureToggleDependencies.provider = provider
    }
}
