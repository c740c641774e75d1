/*
 * Carries the retry caption resource and which corner buttons ErrorScreenState shows.
 */
package ru.belnolor.rents_long.ui.common.error

data class ErrorScreenStateUiData(
    val retryButtonResId: Int,
    val hasCloseButton: Boolean,
    val hasBackButton: Boolean,
)
