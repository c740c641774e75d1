/*
 * Opens the news screen through the deeplink router over the map, with stories placed in the
 * InAppStoryManager instance beforehand. The first test expects only the default-feed story to be
 * listed, and its tap to show a dialog with its title, description and OK. The second marks one
 * story favourite and opens the favourites from its cell. It then removes the story through the
 * toolbar's right icon and the cell's delete circle. The shown helper finds visible views of a
 * given type so those cells can be reached.
 */
package ru.belnolor.news

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.inappstory.sdk.InAppStoryManager
import com.inappstory.sdk.stories.outercallbacks.common.reader.StoryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.onTheMap
import ru.belnolor.news.ui.NewsActivity
import ru.belnolor.news.ui.favorites.FavoritesFragment
import ru.belnolor.news.ui.view.NewsFavoritesStoryView
import ru.belnolor.news.ui.view.NewsImageStoryView
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.texts

/** The news from their deeplink: the stories of the default feed, drawn in the app's own cells and opened by a tap, and the favourite ones. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : ProgramTest() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewsShowTheStoriesOfTheirFeedAndATappedOneOpens() {
        val main = onTheMap(server)
        // Story 1 belongs to the default feed and story 2 to trip; only the first is expected on
        // the screen.
        InAppStoryManager.getInstance()!!.stories += listOf(StoryData(1, "New cars in town", "default", "Three new models"), StoryData(2, "Your trip's tips", "trip"))

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.News)
        val news = followProgram(main, seconds = 2)
        assertTrue(news.javaClass.name, news is NewsActivity)
        repeat(10) { if (findText(news.window.decorView, "New cars in town").isEmpty()) followProgram(news, seconds = 1) }

        val texts = visibleTexts(news.window.decorView)
        assertTrue(texts.toString(), texts.contains("New cars in town"))
        assertFalse(texts.toString(), texts.contains("Your trip's tips"))
        screenshot(news, "news.png")

        clickText(news.window.decorView, "New cars in town")
        followProgram(news, seconds = 1)
        // The dialog must hold exactly the title, the description and OK, in that order.
        assertEquals(listOf("New cars in town", "Three new models", "OK"), texts(dialogRoot()))
    }

    /**
     * Depth-first search returning matches in child order; a view that is not shown prunes its
     * subtree, and a matching view's own children are not searched.
     */
    private fun <T : View> shown(view: View, type: Class<T>): List<T> = when {
        !view.isShown -> emptyList()
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun aFavouriteStoryIsKeptInTheFavouritesUntilRemoved() {
        val main = onTheMap(server)
        val stories = InAppStoryManager.getInstance()!!
        stories.stories += listOf(StoryData(1, "New cars in town", "default"), StoryData(2, "Winter tyres", "default"))
        // Story 2 is the favourite, so the favourites must list Winter tyres and not New cars in
        // town.
        stories.favoriteIds += 2

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.News)
        val news = followProgram(main, seconds = 2)
        repeat(10) { if (shown(news.window.decorView, NewsFavoritesStoryView::class.java).isEmpty()) followProgram(news, seconds = 1) }
        (shown(news.window.decorView, NewsFavoritesStoryView::class.java).single().parent as View).performClick()
        followProgram(news, seconds = 2)
        // Re-reads the fragment on each call, returning null while no FavoritesFragment, or more
        // than one, is attached.
        fun favourites() = (news as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().singleOrNull()?.view
        // isNullOrEmpty covers both a fragment not yet attached and one not yet showing the
        // favourite's title.
        repeat(10) { if (favourites()?.let { findText(it, "Winter tyres") }.isNullOrEmpty()) followProgram(news, seconds = 1) }
        val texts = visibleTexts(favourites()!!)
        assertTrue(texts.toString(), texts.contains("Winter tyres") && !texts.contains("New cars in town"))

        favourites()!!.findViewById<View>(ru.belnolor.components.R.id.deli_toolbar_right_icon)!!.performClick()
        followProgram(news, seconds = 1)
        shown(favourites()!!, NewsImageStoryView::class.java).single().findViewById<View>(R.id.iv_delete_circle)!!.performClick()
        followProgram(news, seconds = 1)

        // Removing the only favourite leaves the manager's favourite ids empty.
        assertEquals(emptySet<Int>(), stories.favoriteIds)
    }
}
