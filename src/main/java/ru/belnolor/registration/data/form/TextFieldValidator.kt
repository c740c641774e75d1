/*
 * Marks a text field invalid while its value is still null and adds a regular error under the
 * field's name; the argument passed to validate is ignored.
 */
package ru.belnolor.registration.data.form

import ru.belnolor.registration.data.form.validator.Validator
import ru.belnolor.registration.data.form.validator.Validator.ValidationResult

internal class TextFieldValidator(private val textField: TextField) : Validator<String> {
    override fun validate(value: String?): ValidationResult =
        when (textField.value) {
            null -> ValidationResult(false).apply {
                addRegularError(textField.name, 0)
            }
            else -> ValidationResult()
        }
}
