/*
 * Opens help by its deeplink from the map and reads one article. The test seeds one category
 * holding one article. It checks that the category list shows both the category and the article's
 * title, opens the article and finds its body text. It then checks that the title on the toolbar
 * stands out from the fill drawn behind it. Native graphics mode lets Robolectric draw the views
 * for real.
 */
package ru.belnolor.faq

import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.fillBehind
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.components.toolbar.DeliToolbar
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.faq.ui.FaqActivity
import stub.server.api.AccountStubState.FaqArticle
import stub.server.api.AccountStubState.FaqCategory
import stub.server.api.account

/** Help from its deeplink: the categories the server has, then an article of one of them. */
@RunWith(RobolectricTestRunner::class)
class FaqTest : ProgramTest() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anArticleOfACategoryIsRead() {
        server.state.account.faqArticles[7L] = FaqArticle(7, "How to end a ride", "Park in a green zone and tap End.")
        // The category names its articles by id, so 7L ties it to the article seeded above.
        server.state.account.faqCategories += FaqCategory(1, "Rides", listOf(7L))
        val main = onTheMap(server)

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Faq)
        // followProgram returns the activity on top, which must be the help screen.
        val faq = followProgram(main, seconds = 2)
        assertTrue(faq.javaClass.name, faq is FaqActivity)
        settle(faq)
        val categories = visibleTexts(faq.window.decorView)
        assertTrue(categories.toString(), categories.containsAll(listOf("Rides", "How to end a ride")))

        clickText(faq.window.decorView, "How to end a ride")
        followProgram(faq, seconds = 2)
        // Draws frames so the article's transition ends before its texts are read.
        settle(faq)
        val texts = visibleTexts(faq.window.decorView)
        assertTrue(texts.toString(), texts.contains("Park in a green zone and tap End."))
        // Its title reads on the toolbar's green.
        val title = findText(faq.window.decorView, "How to end a ride")
            .single { view -> generateSequence(view.parent as? View) { it.parent as? View }.any { it is DeliToolbar } } as TextView
        // The contrast ratio of the text colour against the fill behind it must be at least 4.5 to
        // 1.
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, fillBehind(title)) >= 4.5)
    }
}
