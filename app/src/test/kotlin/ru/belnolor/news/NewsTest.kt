package ru.belnolor.news

import com.inappstory.sdk.InAppStoryManager
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.onTheMap
import ru.belnolor.news.ui.NewsActivity
import stub.server.StubServer

/** The news from their deeplink: the stories of the default feed, drawn in the app's own cells. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun theNewsShowTheStoriesOfTheirFeed() {
        val main = onTheMap(server)
        InAppStoryManager.getInstance()!!.stories += listOf(StoryData(1, "New cars in town", "default"), StoryData(2, "Your trip's tips", "trip"))

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.News)
        val news = followProgram(main, seconds = 2)
        assertTrue(news.javaClass.name, news is NewsActivity)
        repeat(10) { if (findText(news.window.decorView, "New cars in town").isEmpty()) followProgram(news, seconds = 1) }

        val texts = visibleTexts(news.window.decorView)
        assertTrue(texts.toString(), texts.contains("New cars in town"))
        assertFalse(texts.toString(), texts.contains("Your trip's tips"))
    }
}
