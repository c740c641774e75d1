/*
 * One-off commands to the legacy view: inject text into the field, or exit.
 */
package ru.belnolor.input_field.presentation.legacy

internal sealed class InputFieldViewCommand {
    data class InjectInput(val input: String) : InputFieldViewCommand()
    object Exit : InputFieldViewCommand()
}
