package ru.belnolor.stories

import com.inappstory.sdk.InAppStoryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.belnolor.drawer.onTheMap
import stub.server.StubServer

/**
 * Story feeds: after the start the stories SDK (a stand-in) is given
 * the story tags and placeholders the backend keeps for the signed-in user, and the language tag.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun theStoryFeedsGetTheUsersTagsAndPlaceholders() {
        server.state.storyTags["user"] = listOf("promo")
        server.state.storyPlaceholders["user"] = mapOf("name" to "Anna")

        onTheMap(server)

        val stories = InAppStoryManager.getInstance()!!
        assertEquals(listOf("promo", "language_eng"), stories.tags)
        assertEquals(mapOf("name" to "Anna"), stories.placeholders)
    }
}
