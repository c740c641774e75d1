/*
 * Storage of tutorial stories: read the list, and mark one story as viewed.
 */
package ru.belnolor.tutorial.domain

interface TutorialRepo {
    suspend fun markStoryViewed(id: String)
    suspend fun getStories(): List<Story>
}
