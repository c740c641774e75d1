/*
 * Defines the validation contract: a validator returns a ValidationResult whose boolean state is
 * the pass or fail outcome, with errors kept in a priority-aware set.
 */
package ru.belnolor.registration.data.form.validator

import java.util.concurrent.atomic.AtomicBoolean

internal fun interface Validator<in Value> {

    fun validate(value: Value?): ValidationResult

    /**
     * Callers read the outcome with get(), where true means valid; a result starts valid unless
     * false is passed in.
     */
    class ValidationResult(initialValue: Boolean = true) : AtomicBoolean(initialValue) {

        private val errors = ErrorPack()

        private fun addErrorWithPriority(priority: ErrorPriority, field: String, error: Int) {
            errors += ValidationError(priority, field, error)
        }

        fun addRegularError(field: String, error: Int) =
            addErrorWithPriority(ErrorPriority.REGULAR, field, error)

        /**
         * Can only move the result from true to false: once it is false, combining anything leaves
         * it false.
         */
        fun combine(res: Boolean) {
            set(get() && res)
        }

        enum class ErrorPriority {
            REGULAR,
            FOREMOST
        }

        data class ValidationError(
            val priorityType: ErrorPriority,
            val fieldName: String,
            val error: Int
        )

        // A foremost error replaces all errors collected before it
        class ErrorPack : LinkedHashSet<ValidationError>() {

            override fun add(element: ValidationError): Boolean {
                when (element.priorityType) {
                    ErrorPriority.FOREMOST -> clear()
                    else -> {
                    }
                }
                return super.add(element)
            }

            /**
             * Unlike add, a batch holding a foremost error keeps only its first foremost element
             * and drops every other element of that batch, whether it comes before or after.
             */
            override fun addAll(elements: Collection<ValidationError>): Boolean {
                for (e in elements) {
                    when (e.priorityType) {
                        ErrorPriority.FOREMOST -> {
                            clear()
                            return super.add(e)
                        }
                        else -> {
                        }
                    }
                }
                return super.addAll(elements)
            }
        }
    }
}
