package ru.belnolor.registration.data.form

internal class EditTextField(name: String, displayName: Int) : Field<String>(name, displayName) {

    var hint: Int? = null
        private set

    var inputType: EdtInputType? = null
        private set

    fun setHint(hint: Int): EditTextField = apply { this.hint = hint }

    fun setInputType(inputType: EdtInputType): EditTextField = apply { this.inputType = inputType }
}
