/*
 * Opens the drawer on the map with the isNewFosEnabled toggle on and then the Support menu. It
 * checks that the three channel labels are shown. It then opens the FAQ, closes it, and opens the
 * menu again to reach the support chat, checking the activity class after each choice.
 */
package ru.belnolor.support

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.faq.ui.FaqActivity
import ru.belnolor.fos.FosHostActivity

/** The support menu from the drawer: its contact channels; the FAQ and the chats opened from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportTest : ProgramTest() {

    @Test
    fun theSupportMenuOffersItsChannelsAndOpensTheFaqAndTheChats() {
        val main = onTheMap(server, "isNewFosEnabled")
        openDrawer(main)
        clickText(main.window.decorView, "Support")
        followProgram(main, seconds = 1)
        settle(main)

        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Support chat", "Questions and answers", "Write to us")))
        clickText(main.window.decorView, "Questions and answers")
        val faq = followProgram(main, seconds = 2)
        assertTrue(faq.javaClass.name, faq is FaqActivity)

        // Finishing the FAQ returns to main. The drawer and Support menu are then opened again,
        // because the chat entry is reached only from that menu.
        faq.finish()
        openDrawer(main)
        clickText(main.window.decorView, "Support")
        followProgram(main, seconds = 1)
        settle(main)
        clickText(main.window.decorView, "Support chat")
        val chats = followProgram(main, seconds = 2)
        assertTrue(chats.javaClass.name, chats is FosHostActivity)
    }
}
