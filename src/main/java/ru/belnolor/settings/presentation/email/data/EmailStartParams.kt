package ru.belnolor.settings.presentation.email.data

import java.io.Serializable

/**
 * The user's current e-mail: the screen starts with it, and a new one must differ from it.
 */
data class EmailStartParams(val email: String) : Serializable
