/*
 * Checks the e-mail confirmation path from profile settings. A phone number is mapped to a server
 * user, that user is signed in and the program is launched, and the profile deeplink leads to
 * settings. There the "Confirm your e-mail" entry must open EmailConfirmationActivity, and
 * pressing Confirm there must post the change-email request, judged from the server's recorded
 * request lines.
 */
package ru.belnolor.settings

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.signIn
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.email_confirmation.ui.EmailConfirmationActivity
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.account
import stub.server.api.auth

/** The profile settings' jobs from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest : ProgramTest() {

    /** The settings screen of a signed-in user, opened by the "profile" deeplink over the map. */
    private fun settings(): android.app.Activity {
        // Links the phone number to the server user "user" before signIn, so the launched program
        // has an account to load.
        server.state.auth.users["79990000000"] = "user"
        server.signIn()
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Profile)
        return followProgram(main, seconds = 2)
    }

    @Test
    fun anUnconfirmedEmailIsConfirmedFromTheSettings() {
        // Set before settings() so the screen shows this address from its first load.
        server.state.account.profile("user").email = "old@mail.example"
        val screen = settings()
        screenshot(screen, "settings-unconfirmed-email.png")
        clickComposeText(screen.window.decorView, "Confirm your e-mail")
        val confirm = followProgram(screen, seconds = 2)
        // The class name is the failure message, so a wrong screen names itself.
        assertTrue(confirm.javaClass.name, confirm is EmailConfirmationActivity)
    }

    @Test
    fun theProfileEmailIsConfirmedWithoutRetypingIt() {
        server.state.account.profile("user").email = "old@mail.example"
        val screen = settings()
        clickComposeText(screen.window.decorView, "Confirm your e-mail")
        val confirm = followProgram(screen, seconds = 2)
        assertTrue(texts(confirm).toString(), "Confirm" in texts(confirm))
        tap(confirm, "Confirm")
        // Passing the whole request list as the message shows what was sent when the POST is
        // missing.
        assertTrue(server.state.requests.toString(), "POST /api/v1/change-email" in server.state.requests)
    }
}
