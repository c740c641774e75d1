/*
 * Seeds two menu items in the server state and opens the map with the flag named by onTheMap's
 * second argument. It then checks that the drawer shows the items' English titles and leaves out
 * Trip history, which is not in the seeded menu. Finally it checks that the first item opens the
 * settings screen.
 */
package ru.belnolor.menu

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import stub.server.StubState

/** The remote drawer menu: loaded at the start, its items shown in the drawer under the server's titles. */
@RunWith(RobolectricTestRunner::class)
class RemoteMenuTest : ProgramTest() {

    @Test
    fun theDrawerShowsTheServersMenuAndItsItemsOpenTheirScreens() {
        server.state.menu += StubState.MenuItem("settings", mapOf("en" to "My account", "ru" to "Мой аккаунт"), null)
        // Marked signedInOnly, yet expected in the drawer below, since the map here is opened for
        // a signed-in user.
        server.state.menu += StubState.MenuItem("support", mapOf("en" to "Help", "ru" to "Помощь"), null, signedInOnly = true)
        val main = onTheMap(server, "isMenuEnabled")

        openDrawer(main, "Help")
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("My account", "Help")))
        // An entry absent from the server's menu must not appear, so the drawer follows the menu
        // rather than adding its own items.
        assertTrue(texts.toString(), "Trip history" !in texts)

        clickText(main.window.decorView, "My account")
        assertEquals("SettingsHostActivity", followProgram(main, seconds = 1).javaClass.simpleName)
    }
}
