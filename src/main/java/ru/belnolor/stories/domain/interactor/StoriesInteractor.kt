package ru.belnolor.stories.domain.interactor

interface StoriesInteractor {

    /**
     * Loads the user's story tags and placeholders from the backend and applies them.
     */
    suspend fun updateTagsAndPlaceholders()

    fun applyTagsAndPlaceholders(tags: List<String>, placeholders: Map<String, String>)

    fun updateUserId()
}
