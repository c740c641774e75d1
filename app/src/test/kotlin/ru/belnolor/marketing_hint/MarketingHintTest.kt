/*
 * Two checks of the map's marketing hint. The first seeds a hint in the server state and waits for
 * its title and subtitle on the map. It then taps the hint and expects the linked screen to open
 * and the hint id to be marked viewed. The second cuts the network and checks that a hint update
 * run through the publisher still completes.
 */
package ru.belnolor.marketing_hint

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.challenge_shaker.ui.ChallengeShakerHostActivity
import ru.belnolor.drawer.onTheMap
import ru.belnolor.marketing_hint.domain.interactor.MarketingHintPublisher
import ru.belnolor.wallet.tap
import stub.server.StubServer
import stub.server.api.MarketingHintStubState
import stub.server.api.marketingHints
import stub.server.pointAppAt

/** The marketing hint on the map: the server's active hint is shown, and a tap opens its link and marks it viewed. */
@RunWith(RobolectricTestRunner::class)
class MarketingHintTest : ProgramTest() {

    @Test
    fun theHintOnTheMapOpensItsLinkAndIsMarkedViewed() {
        // The fourth value is the hint's link; the tap is expected to open
        // ChallengeShakerHostActivity from it.
        server.state.marketingHints.hints += MarketingHintStubState.Hint("h1", "Скидка 20%", "На первую поездку", "belnolor://shaker_prizes")
        val main = onTheMap(server)
        repeat(10) { if ("Скидка 20%" !in visibleTexts(main.window.decorView)) followProgram(main, seconds = 1) }
        assertTrue(visibleTexts(main.window.decorView).toString(), "На первую поездку" in visibleTexts(main.window.decorView))

        val opened = tap(main, "Скидка 20%")

        assertTrue(opened.javaClass.name, opened is ChallengeShakerHostActivity)
        // The server records this hint id, and no other, as viewed for the signed-in user.
        assertEquals(setOf("h1"), server.state.marketingHints.viewed("user"))
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun aHintUpdateWithoutTheNetworkStillFinishes() {
        var screen = onTheMap(server)
        // The connection drops: the app's requests now go to a server that is gone.
        StubServer().start().apply { close() }.pointAppAt(ApplicationProvider.getApplicationContext())
        var done = false
        // done becomes true only if update returns; if it hangs or throws, done stays false and
        // the assertion fails.
        GlobalScope.launch(Dispatchers.Unconfined) { GlobalContext.get().get<MarketingHintPublisher>().update(); done = true }
        // At most five one-second steps; screen is reassigned because followProgram returns
        // whichever activity is in front.
        repeat(5) { if (!done) screen = followProgram(screen, seconds = 1) }

        assertTrue(done)
    }
}
