package ru.belnolor.tutorial.domain

/** The tutorial stories the map shows at start. */
interface TutorialInteractor {
    /** Whether the server has tutorial stories for the user. */
    suspend fun hasStories(): Boolean

    /** The stories to show, in the server's order. */
    suspend fun getStories(): List<Story>

    /** A story shown on the tutorial screen counts as viewed. */
    suspend fun onStoryViewed(storyId: String)

    /** A story opened from a deeplink counts as viewed. */
    suspend fun onStoryDeeplink(storyId: String)
}
