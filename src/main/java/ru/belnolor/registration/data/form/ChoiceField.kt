package ru.belnolor.registration.data.form

/**
 * A value picked on another screen; showValue is what the form shows for it.
 */
internal class ChoiceField(name: String, displayName: Int) : Field<Any>(name, displayName)
