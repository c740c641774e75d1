/*
 * Reports how far form validation got: editable fields and switches both failing, only switches
 * failing, or everything passing.
 */
package ru.belnolor.registration.domain.entity

sealed class FormFieldsValidationResult {

    object EditableFieldsAndSwitchesNotValidated : FormFieldsValidationResult()

    object OnlySwitchesNotValidated : FormFieldsValidationResult()

    object Validated : FormFieldsValidationResult()
}
