/*
 * Holds the trimmed text the user typed into the promo code field.
 */
package ru.belnolor.promocode.presentation.activation

internal data class PromoActivationViewPayload(
    val userInputValue: String = "",
)
