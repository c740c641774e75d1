package ru.belnolor.registration.presentation.form

import ru.belnolor.registration.domain.entity.FieldItem

/**
 * Immutable snapshot of the form screen.
 */
data class FormViewState(
    val loading: Boolean,
    val fields: List<FieldItem>,
    val agreeButtonTitle: String,
)
