package ru.belnolor.settings.presentation.email

/**
 * The e-mail as typed so far (trimmed).
 */
internal data class EmailViewPayload(val text: String) {
    fun withText(text: String) = copy(text = text)
}
