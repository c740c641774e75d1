/*
 * Passes tutorial calls on to the repository. hasStories fetches the whole list only to test that
 * it is not empty, and both the viewed and the deeplink events mark the story as viewed.
 */
package ru.belnolor.tutorial.domain

class TutorialInteractorImpl(
    private val tutorialRepo: TutorialRepo
) : TutorialInteractor {

    override suspend fun hasStories(): Boolean = tutorialRepo.getStories().isNotEmpty()

    override suspend fun getStories(): List<Story> = tutorialRepo.getStories()

    override suspend fun onStoryViewed(storyId: String) {
        tutorialRepo.markStoryViewed(storyId)
    }

    override suspend fun onStoryDeeplink(storyId: String) {
        tutorialRepo.markStoryViewed(storyId)
    }
}
