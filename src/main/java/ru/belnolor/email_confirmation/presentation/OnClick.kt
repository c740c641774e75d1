package ru.belnolor.email_confirmation.presentation

/**
 * Handles the id of the clicked error action (null when the dialog reports none).
 */
typealias OnClick = (String?) -> Unit
