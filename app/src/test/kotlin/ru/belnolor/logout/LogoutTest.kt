/*
 * Walks the logout path from the map's drawer through the profile settings to a confirmation
 * dialog. It then checks three things: the front activity is MainActivity again, the stored token
 * is gone, and the exit recorder captured exactly one exit with the value 0.
 */
package ru.belnolor.logout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.recordExits
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.scrollCompose
import ru.belnolor.drawer.settle
import ru.belnolor.main.ui.MainActivity

/** Logging out from the profile settings: the stored data is erased and the app restarts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest : ProgramTest() {

    @Test
    fun loggingOutErasesTheTokenAndRestartsTheApp() {
        val exits = recordExits()
        val main = onTheMap(server)
        openDrawer(main)
        clickText(main.window.decorView, "Profile")
        val settings = followProgram(main, seconds = 2)
        settle(settings)
        // The logout entry is reached only after scrolling the Compose settings, and the screen is
        // settled again so the scrolled layout is in place before the click.
        scrollCompose(settings.window.decorView)
        settle(settings)
        clickComposeText(settings.window.decorView, "Log out")
        followProgram(settings, seconds = 1)
        settle(settings)
        // The confirmation lives in its own dialog window, so its Log out button is searched in
        // that window's view tree rather than the settings'.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(dialog, "Log out")
        // followProgram returns the activity now in front, which the restart is expected to make a
        // MainActivity.
        val root = followProgram(settings, seconds = 2)

        assertTrue(root.javaClass.name, root is MainActivity)
        assertNull(GlobalContext.get().get<AuthRepo>().getToken())
        assertEquals(listOf(0), exits)
    }
}
