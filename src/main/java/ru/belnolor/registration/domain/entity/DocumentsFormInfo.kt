package ru.belnolor.registration.domain.entity

import ru.belnolor.stories.domain.entities.InAppStoriesInfo

/**
 * The answer to the sent form: the story to show next (empty docId for none) and its tags and
 * placeholders.
 */
data class DocumentsFormInfo(
    val docId: String,
    val inAppStoriesInfo: InAppStoriesInfo,
)
