/*
 * Covers the business-account deeplink for a signed-in user, with the profile's availability flag
 * choosing the path. When it is off, the router opens the request form, and the INN typed there is
 * sent to the server. When it is on, the app switches the profile to a business account and
 * restarts, which recordExits captures. Assertions read the profile that signedIn returns after
 * the flow has run.
 */
package ru.belnolor.b2b

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.recordExits
import ru.belnolor.app.signIn
import ru.belnolor.b2b.ui.RegisterToB2bActivity
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import stub.server.api.AccountStubState
import stub.server.api.account

/** The business account from its deeplink: the request for one, and the switch to it once it exists. */
@RunWith(RobolectricTestRunner::class)
class B2bTest : ProgramTest() {

    private fun signedIn(b2bAvailable: Boolean): AccountStubState.Profile {
        server.signIn()
        return server.state.account.profile("user").apply { isB2bAvailable = b2bAvailable }
    }

    @Test
    fun theRequestFormSendsTheCompanysInn() {
        val profile = signedIn(b2bAvailable = false)
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.ProfileB2b)
        val intro = followProgram(main, seconds = 2)
        assertTrue(intro.javaClass.name, intro is RegisterToB2bActivity)

        clickText(intro.window.decorView, "Send a request")
        followProgram(intro, seconds = 1)
        // The form's input is taken as the first shown EditText in the view tree.
        editText(intro.window.decorView)!!.setText("7707083893")
        followProgram(intro, seconds = 1)
        clickText(intro.window.decorView, "Send")
        followProgram(intro, seconds = 2)

        // After sending, the profile holds the typed INN and a request status of 1.
        assertEquals("7707083893" to 1, profile.companyInn to profile.b2bRequestStatus)
    }

    @Test
    fun anAvailableBusinessAccountIsSwitchedToAndTheAppRestarts() {
        val exits = recordExits()
        val profile = signedIn(b2bAvailable = true)
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.ProfileB2b)
        followProgram(main, seconds = 2)

        assertTrue(profile.isB2b)
        // One exit with status 0 is the restart after the switch.
        assertEquals(listOf(0), exits)
    }

    /**
     * Searches depth-first, skips hidden branches, and returns the first shown EditText or null.
     */
    private fun editText(view: View): EditText? = when {
        !view.isShown -> null
        view is EditText -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
