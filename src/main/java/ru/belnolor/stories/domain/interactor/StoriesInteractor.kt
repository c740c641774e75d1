package ru.belnolor.stories.domain.interactor

interface StoriesInteractor {

    /**
     * Loads the user's story tags and placeholders from the backend and hands them to the SDK.
     */
    suspend fun updateTagsAndPlaceholders()

    fun applyTagsAndPlaceholders(tags: List<String>, placeholders: Map<String, String>)

    /**
     * Hands the current user's id to the SDK.
     */
    fun updateUserId()
}
