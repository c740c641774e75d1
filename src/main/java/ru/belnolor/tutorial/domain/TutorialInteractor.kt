package ru.belnolor.tutorial.domain

/** The tutorial stories the map shows at start. */
interface TutorialInteractor {
    /** Whether the server has tutorial stories for the user. */
    suspend fun hasStories(): Boolean

    /** A story opened from a deeplink counts as viewed. */
    suspend fun onStoryDeeplink(storyId: String)
}
