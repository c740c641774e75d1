/*
 * Screen state for the legacy input view; the view model changes only actionEnabled after
 * creation.
 */
package ru.belnolor.input_field.presentation.legacy

internal data class InputFieldViewState(
        val title: String,
        val description: String,
        val hint: String,
        val action: String,
        val actionEnabled: Boolean
)
