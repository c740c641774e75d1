/*
 * Holds one form entry: its raw value, a separate shown value, a required flag, the stored
 * validity and a validator. Setters return the same instance so calls can be chained. validate
 * only runs the validator on value, and callers must store the outcome themselves through
 * setValidated.
 */
package ru.belnolor.registration.data.form

import ru.belnolor.registration.data.form.validator.Validator

internal abstract class Field<out T>(
    val name: String,
    val displayName: Int
) {
    var value: Any? = null
        private set

    var showValue: Any? = null
        private set

    open val isLocked: Boolean = false

    // Optional fields are always reported as valid
    var isValid: Boolean = true
        get() = if (isRequired) field else true
        private set

    var isRequired: Boolean = true
        private set

    /**
     * The default accepts every value, and when the validator is set to null, validate still
     * returns a passing result.
     */
    var validator: Validator<@UnsafeVariance Any>? = Validator<Any> { Validator.ValidationResult() }
        private set

    open fun validate(): Validator.ValidationResult =
        validator?.validate(value) ?: Validator.ValidationResult()

    fun setValidated(valid: Boolean) {
        isValid = valid
    }

    /**
     * Null is ignored, so this method cannot clear a value once it has been set.
     */
    fun setValue(value: Any?): Field<@UnsafeVariance T> {
        if (value == null) return this
        this@Field.value = value
        return this
    }

    fun setRequired(isRequired: Boolean): Field<@UnsafeVariance T> {
        this@Field.isRequired = isRequired
        return this
    }

    fun setShowValue(showValue: Any?): Field<@UnsafeVariance T> {
        if (showValue != null) {
            this@Field.showValue = showValue
        }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun setValidator(validator: Validator<*>?): Field<@UnsafeVariance T> {
        // The cast is unchecked, so the validator is later called with value typed as Any,
        // whatever type it was declared for.
        this@Field.validator = validator as Validator<Any>?
        return this
    }

    /**
     * showValue is left out of both equals and hashCode. isValid is read through its getter, so
     * optional fields compare equal whatever validity was stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Field<*>
        if (isLocked != other.isLocked) return false
        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (value != other.value) return false
        if (isValid != other.isValid) return false
        if (isRequired != other.isRequired) return false
        return validator == other.validator
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (if (isLocked) 1 else 0)
        result = 31 * result + (validator?.hashCode() ?: 0)
        result = 31 * result + (if (isValid) 1 else 0)
        result = 31 * result + (if (isRequired) 1 else 0)
        return result
    }
}
