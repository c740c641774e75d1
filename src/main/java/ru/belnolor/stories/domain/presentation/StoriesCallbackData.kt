package ru.belnolor.stories.domain.presentation

/**
 * Callbacks handed to a stories screen; onException gets the error that kept stories from showing.
 */
data class StoriesCallbackData(
    val onException: ((Throwable) -> Unit)? = null,
)
