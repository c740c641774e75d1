/*
 * UI flags for the activation sheet; a null hasError counts as false.
 */
package ru.belnolor.promocode.presentation.activation

internal data class PromoActivationViewState(
    val isLoading: Boolean = false,
    val isActionEnabled: Boolean = false,
    val hasError: Boolean? = false,
)
