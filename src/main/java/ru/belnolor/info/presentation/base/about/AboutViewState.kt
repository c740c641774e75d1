package ru.belnolor.info.presentation.base.about

/**
 * [text] holds the app version line shown and copied on the about screen.
 */
internal data class AboutViewState(
    val text: String
)
