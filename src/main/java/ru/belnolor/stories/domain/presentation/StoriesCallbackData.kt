package ru.belnolor.stories.domain.presentation

/**
 * Callbacks handed to a stories screen; onException gets the error that kept stories from showing,
 * onStoriesClosed runs when the reader is closed.
 */
data class StoriesCallbackData(
    val onError: ((Throwable) -> Unit)? = null,
    val onFailed: ((Throwable) -> Unit)? = null,
    val onStoriesFailed: ((Throwable) -> Unit)? = null,
    val onStoryFailedWhileRunning: ((Throwable) -> Unit)? = null,
    val onClosed: (() -> Unit)? = null,
    val onException: ((Throwable) -> Unit)? = onError ?: onFailed ?: onStoriesFailed ?: onStoryFailedWhileRunning,
    val onStoriesClosed: (() -> Unit)? = onClosed,
)
