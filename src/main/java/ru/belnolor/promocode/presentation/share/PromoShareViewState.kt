/*
 * Immutable screen state holding the refCode to show and the formatted bonus text.
 */
package ru.belnolor.promocode.presentation.share

data class PromoShareViewState(
    val code: String,
    val bonuses: String,
)
