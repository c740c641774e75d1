package ru.belnolor.registration.data.form.validator

/**
 * Passes a text that matches [pattern] whole; otherwise reports [errorResId] for the field [name].
 */
internal class RegexpValidator(
    private val name: String,
    pattern: String,
    private val errorResId: Int,
) : Validator<Any> {

    private val regex = Regex(pattern)

    override fun validate(value: Any?): Validator.ValidationResult {
        val isValid = (value as? String)?.let { regex.matches(it) } ?: false
        return Validator.ValidationResult(isValid).apply {
            if (!isValid) addRegularError(name, errorResId)
        }
    }
}
