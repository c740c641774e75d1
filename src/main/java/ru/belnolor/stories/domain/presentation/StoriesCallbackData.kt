package ru.belnolor.stories.domain.presentation

import ru.belnolor.stories.StoriesError

/**
 * What a caller wants to hear from a stories screen: shown, failed, closed.
 */
data class StoriesCallbackData(
    val onSuccess: (() -> Unit)? = null,
    val onError: ((StoriesError) -> Unit)? = null,
    val onClose: (() -> Unit)? = null,
)
