package ru.belnolor.registration.data.form

internal class TextField(name: String, displayName: Int) : Field<String>(name, displayName) {

    var isArrow: Boolean = true
        private set
}
