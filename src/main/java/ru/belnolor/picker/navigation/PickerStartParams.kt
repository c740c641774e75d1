package ru.belnolor.picker.navigation

import java.io.Serializable

/**
 * Start params of the picker: [tag] is the text shown when the permission it needs is denied,
 * [mimeType] the type of file to pick ("image/*", a certificate type…).
 */
data class PickerStartParams(
    val tag: String,
    val mimeType: String
) : Serializable
