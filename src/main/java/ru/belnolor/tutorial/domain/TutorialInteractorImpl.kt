package ru.belnolor.tutorial.domain

class TutorialInteractorImpl(
    private val tutorialRepo: TutorialRepo
) : TutorialInteractor {

    override suspend fun hasStories(): Boolean = tutorialRepo.getStories().isNotEmpty()

    override suspend fun onStoryDeeplink(storyId: String) {
        tutorialRepo.markStoryViewed(storyId)
    }
}
