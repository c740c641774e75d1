package ru.belnolor.settings

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.settle
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.email_confirmation.ui.EmailConfirmationActivity
import stub.server.StubServer
import stub.server.api.account
import stub.server.api.auth

/** The profile settings' jobs from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** The settings screen of a signed-in user, opened by the "profile" deeplink over the map. */
    private fun settings(): android.app.Activity {
        server.state.auth.users["79990000000"] = "user"
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Profile)
        return followProgram(main, seconds = 2)
    }

    @Test
    fun anUnconfirmedEmailIsConfirmedFromTheSettings() {
        server.state.account.profile("user").email = "old@mail.example"
        val screen = settings()
        settle(screen)
        clickComposeText(screen.window.decorView, "Confirm your e-mail")
        val confirm = followProgram(screen, seconds = 2)
        assertTrue(confirm.javaClass.name, confirm is EmailConfirmationActivity)
    }
}
