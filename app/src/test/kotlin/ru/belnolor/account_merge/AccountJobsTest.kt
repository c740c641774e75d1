/*
 * Drives the whole program against the server fixture that ProgramTest holds. Each test seeds the
 * server's state, signs a user in and runs the program for a few seconds of looper time through
 * launchProgram and followProgram. It then acts on the screen by visible text or view id and
 * checks both the activity reached and the server's recorded state. Deletion and deeplink flows
 * are started through routers taken from the Koin graph over the main screen, not by taps. The
 * restart after deletion is seen only through recordExits, which is installed before the program
 * runs.
 */
package ru.belnolor.account_merge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.account_delete.ui.DeleteAccountActivity
import ru.belnolor.account_merge.ui.MergeAccountActivity
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.recordExits
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.app.routing.AccountDeleteStarter
import ru.belnolor.account_subscriptions.ui.SubscriptionsHostActivity
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.settings.ui.SettingsHostActivity
import stub.server.api.account
import stub.server.api.auth

/**
 * The splash's routing of a signed-in user by the profile's status, merging a duplicate account and
 * deleting the account, from the program's start.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ProgramTest() {

    /** A user signed in earlier, whose profile has the server's [status] code. */
    private fun signedIn(status: Int): String {
        // Stores a session and the profile status on the server and saves the token in the app, so
        // the program starts signed in. The returned name is signIn's default user, which the
        // server assertions look up.
        server.signIn(status = status)
        return "user"
    }

    @Test
    fun anActiveUserIsTakenFromTheSplashToTheMap() {
        signedIn(status = 4)
        val screen = launchProgram(server, seconds = 3)
        assertTrue(screen.javaClass.name, screen is MainActivity)
    }

    @Test
    fun aDuplicateAccountIsMergedAndGoesOnToTheMap() {
        val user = signedIn(status = 6)
        // Registers this phone number as a duplicate of the user, so the merge screen has an
        // account to merge.
        server.state.auth.duplicates[user] = listOf("79990000001")

        val merge = launchProgram(server, seconds = 3)
        assertTrue(merge.javaClass.name, merge is MergeAccountActivity)
        // Taps the merge button by its label. followProgram then opens whatever activity the merge
        // leads to.
        clickText(merge.window.decorView, "Объединить")
        val main = followProgram(merge, seconds = 3)

        // After the merge the profile is expected at status 4, the status that takes a user
        // straight to the map, and the duplicate's number now maps to this user.
        assertEquals(4, server.state.account.profile(user).status)
        assertEquals(user, server.state.auth.users["79990000001"])
        assertTrue(main.javaClass.name, main is MainActivity)
    }

    @Test
    fun deletingTheAccountFromSettingsDeletesItOnTheServerAndRestartsTheApp() {
        // Installed before launch so the exit that the restart triggers is recorded instead of
        // ending the test JVM. ProgramTest's teardown removes it.
        val exits = recordExits()
        val user = signedIn(status = 4)
        val main = launchProgram(server, seconds = 2)
        // Starts deletion through the starter from the Koin graph, with the main activity as the
        // context it starts from.
        GlobalContext.get().get<AccountDeleteStarter>().start(main)
        val delete = followProgram(main, seconds = 1)
        assertTrue(delete.javaClass.name, delete is DeleteAccountActivity)

        // The confirmation is a dialog, not an activity, so it is found through Robolectric's
        // latest dialog. Its last visible text is taken as the confirming button.
        val dialog = ShadowDialog.getLatestDialog()
        val buttons = visibleTexts(dialog.window!!.decorView)
        clickText(dialog.window!!.decorView, buttons.last())
        followProgram(delete, seconds = 2)

        assertTrue(server.state.account.profile(user).deleted)
        // Exactly one exit, with status 0, shows the app restarted once after the deletion.
        assertEquals(listOf(0), exits)
    }

    /** Opens [deeplink] over the map of a signed-in user and returns the screen it shows. */
    private fun openOverTheMap(deeplink: DeliDeeplink): android.app.Activity {
        val main = launchProgram(server, seconds = 2)
        // Routes the deeplink directly while the map is showing, and the next followProgram opens
        // the activity it starts.
        GlobalContext.get().get<DeeplinkRouter>().route(deeplink)
        return followProgram(main, seconds = 2)
    }

    @Test
    fun aPaidSubscriptionIsActivatedFromItsDeeplinkAndCancelled() {
        val user = signedIn(status = 4)
        val screen = openOverTheMap(DeliDeeplink.AccountSubscription)
        assertTrue(screen.javaClass.name, screen is SubscriptionsHostActivity)

        clickText(screen.window.decorView, "Подключить")
        followProgram(screen, seconds = 2)
        // Activation stores the first offered plan's id as the user's active plan. Cancelling
        // removes that entry, so the lookup returns null.
        assertEquals(server.state.auth.plans.first().id, server.state.auth.activePlans[user])

        clickText(screen.window.decorView, "Отключить")
        followProgram(screen, seconds = 2)
        assertEquals(null, server.state.auth.activePlans[user])
    }

    @Test
    fun aNotificationChannelIsSwitchedOnInTheProfileSettings() {
        val user = signedIn(status = 4)
        val screen = openOverTheMap(DeliDeeplink.Notifications)
        assertTrue(screen.javaClass.name, screen is SettingsHostActivity)

        // clickText taps the nearest clickable view holding the "SMS" label. The choice is
        // expected in the profile's subscriptions under the key sms.
        clickText(screen.window.decorView, "SMS")
        followProgram(screen, seconds = 2)

        assertEquals(true, server.state.account.profile(user).subscriptions["sms"])
    }

    @Test
    fun aChangedAgreementIsSignedAndTheUserGoesOnToTheMap() {
        val user = signedIn(status = 33)
        val screen = launchProgram(server, seconds = 3)

        // The changes first, then the agreement itself with the button that signs it.
        val button = ru.belnolor.agreement.R.id.button
        // Both agreement steps use the same button id, so it is looked up again after the first
        // tap and a second of program time.
        screen.findViewById<android.view.View>(button)!!.performClick()
        followProgram(screen, seconds = 1)
        screen.findViewById<android.view.View>(button)!!.performClick()
        val main = followProgram(screen, seconds = 3)

        // Signing stores the current contract's id for the user and moves the profile to status 4,
        // after which the user reaches the map.
        assertEquals(server.state.auth.contract.id, server.state.auth.signedContracts[user])
        assertEquals(4, server.state.account.profile(user).status)
        assertTrue(main.javaClass.name, main is MainActivity)
    }
}
