package ru.belnolor.picker.navigation

import java.io.Serializable

/**
 * Start params of the picker: [tag] is the text shown when the permission it needs is denied,
 * [mimeType] the MIME type of the file to pick (an image or a certificate type).
 */
data class PickerStartParams(
    val tag: String,
    val mimeType: String
) : Serializable
