package ru.belnolor.registration.presentation.form

/**
 * Immutable snapshot of the form screen; fields holds items typed as Any.
 */
data class FormViewState(
    val loading: Boolean,
    val fields: List<Any>,
    val agreeButtonTitle: String,
)
