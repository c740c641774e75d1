/*
 * Bridges the tutorial domain repository to the network API and turns fetched stories into domain
 * objects.
 */
package ru.belnolor.tutorial.data

import ru.belnolor.tutorial.data.mapper.StoryToEntityMapper
import ru.belnolor.tutorial.domain.Story
import ru.belnolor.tutorial.domain.TutorialRepo

class TutorialRepoImpl(
    private val api: TutorialApi,
    private val storyToEntityMapper: StoryToEntityMapper
) : TutorialRepo {

    override suspend fun markStoryViewed(id: String) {
        api.markStoryViewed(id)
    }

    /**
     * One mapper call per DTO, in response order; an empty list gives an empty list.
     */
    override suspend fun getStories(): List<Story> =
        api.getStories()
            .stories
            .map(storyToEntityMapper::map)
}
