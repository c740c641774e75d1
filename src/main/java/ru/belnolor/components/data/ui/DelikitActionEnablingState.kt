/*
 * Closed set of three enabling states for DeliKitActionUiData: disabled, enabled and locked.
 */
package ru.belnolor.components.data.ui

sealed class DelikitActionEnablingState {
    object Disabled : DelikitActionEnablingState()
    object Enabled : DelikitActionEnablingState()
    object Locked : DelikitActionEnablingState()
}
