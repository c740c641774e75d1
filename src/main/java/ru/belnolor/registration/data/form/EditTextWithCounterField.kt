package ru.belnolor.registration.data.form

/**
 * A text field shown with a counter of typed characters.
 */
internal class EditTextWithCounterField(name: String, displayName: Int) : Field<String>(name, displayName) {

    var hint: Int? = null
        private set

    var inputType: EdtInputType? = null
        private set

    fun setHint(hint: Int): EditTextWithCounterField = apply { this.hint = hint }

    fun setInputType(inputType: EdtInputType): EditTextWithCounterField = apply { this.inputType = inputType }
}
