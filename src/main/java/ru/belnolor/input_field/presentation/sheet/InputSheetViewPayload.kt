package ru.belnolor.input_field.presentation.sheet

/**
 * The text currently entered in the sheet.
 */
internal data class InputSheetViewPayload(
    val text: String
)
