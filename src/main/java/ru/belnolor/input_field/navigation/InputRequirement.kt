/*
 * Validation rule for sheet input: either no requirement or non-blank text.
 */
package ru.belnolor.input_field.navigation

import java.io.Serializable

sealed class InputRequirement : Serializable {
    object NoRequirements : InputRequirement()
    object RequiredNotBlank : InputRequirement()
}
