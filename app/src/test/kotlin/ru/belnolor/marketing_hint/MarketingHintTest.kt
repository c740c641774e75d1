package ru.belnolor.marketing_hint

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.challenge_shaker.ui.ChallengeShakerHostActivity
import ru.belnolor.drawer.onTheMap
import ru.belnolor.wallet.tap
import stub.server.api.MarketingHintStubState
import stub.server.api.marketingHints

/** The marketing hint on the map: the server's active hint is shown, and a tap opens its link and marks it viewed. */
@RunWith(RobolectricTestRunner::class)
class MarketingHintTest : ProgramTest() {

    @Test
    fun theHintOnTheMapOpensItsLinkAndIsMarkedViewed() {
        server.state.marketingHints.hints += MarketingHintStubState.Hint("h1", "Скидка 20%", "На первую поездку", "belnolor://shaker_prizes")
        val main = onTheMap(server)
        repeat(10) { if ("Скидка 20%" !in visibleTexts(main.window.decorView)) followProgram(main, seconds = 1) }
        assertTrue(visibleTexts(main.window.decorView).toString(), "На первую поездку" in visibleTexts(main.window.decorView))

        val opened = tap(main, "Скидка 20%")

        assertTrue(opened.javaClass.name, opened is ChallengeShakerHostActivity)
        assertEquals(setOf("h1"), server.state.marketingHints.viewed("user"))
    }
}
