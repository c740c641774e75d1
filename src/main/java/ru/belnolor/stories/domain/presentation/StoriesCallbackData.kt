package ru.belnolor.stories.domain.presentation

/**
 * Callbacks handed to a stories screen; onException gets the error that kept stories from showing,
 * onStoriesClosed runs when the reader is closed.
 */
data class StoriesCallbackData(
    val onException: ((Throwable) -> Unit)? = null,
    val onStoriesClosed: (() -> Unit)? = null,
)
