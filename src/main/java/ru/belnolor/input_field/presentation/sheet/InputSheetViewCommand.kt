/*
 * One-off commands from the sheet view model to its view: inject text, show or hide the keyboard,
 * clear focus, show or close the sheet, or exit.
 */
package ru.belnolor.input_field.presentation.sheet

internal sealed class InputSheetViewCommand {
    data class InjectInput(val input: CharSequence) : InputSheetViewCommand()
    object ShowKeyboard : InputSheetViewCommand()
    object HideKeyboard : InputSheetViewCommand()
    object ClearFocus : InputSheetViewCommand()

    object ShowSheet : InputSheetViewCommand()
    object CloseSheet : InputSheetViewCommand()

    object Exit : InputSheetViewCommand()
}
