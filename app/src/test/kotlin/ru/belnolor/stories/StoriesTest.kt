package ru.belnolor.stories

import com.inappstory.sdk.InAppStoryManager
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.texts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.onTheMap

/**
 * Story feeds: after the start the stories SDK (a stand-in) is given
 * the story tags and placeholders the backend keeps for the signed-in user, and the language tag;
 * a story's link opens that single story in the SDK's reader over the map.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesTest : ProgramTest() {

    @Test
    fun theStoryFeedsGetTheUsersTagsAndPlaceholders() {
        server.state.storyTags["user"] = listOf("promo")
        server.state.storyPlaceholders["user"] = mapOf("name" to "Anna")

        onTheMap(server)

        val stories = InAppStoryManager.getInstance()!!
        assertEquals(listOf("promo", "language_eng"), stories.tags)
        assertEquals(mapOf("name" to "Anna"), stories.placeholders)
    }

    @Test
    fun aStoryDeeplinkOpensThatStoryOverTheMap() {
        val main = onTheMap(server)
        val stories = InAppStoryManager.getInstance()!!
        stories.stories += listOf(StoryData(7, "Winter tyres", "default", "Change them by December"), StoryData(8, "Night rides", "default"))

        GlobalContext.get().get<DeeplinkRouter>().routeUrl("belnolor://stories?storyId=7")
        repeat(10) { if (stories.openedIds.isEmpty()) followProgram(main, seconds = 1) }

        assertEquals(listOf("Winter tyres", "Change them by December", "OK"), texts(dialogRoot()))
        assertEquals(setOf(7), stories.openedIds)
    }
}
