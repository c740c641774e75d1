/*
 * Sheet screen state. The count fields come from buildCountData in the view model.
 */
package ru.belnolor.input_field.presentation.sheet

internal data class InputSheetViewState(
    val title: CharSequence,
    val hint: CharSequence,
    val action: Boolean,
    val maxLength: Int?,
    val count: CharSequence,
    val countStub: CharSequence
)
