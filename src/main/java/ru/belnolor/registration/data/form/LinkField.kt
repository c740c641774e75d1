package ru.belnolor.registration.data.form

/**
 * A row that opens the page whose address is the string resource [link].
 */
internal class LinkField(name: String, displayName: Int) : Field<Unit>(name, displayName) {

    var link: Int? = null
        private set
}
