/*
 * Covers the sign-up screens the program picks from the status the user signs in with. Status 0
 * opens the personal data form and 1 the document camera. 111 opens the document list with a
 * rejected photo, and 2 the activation wait. 4 opens the main program, or the deleted-account
 * screen when the profile is marked deleted. 5 opens the denial. start signs in and launches,
 * views gathers shown fields and switches, and fillAndSend fills and submits the form. Each test
 * then checks the server state for user: status, email, deleted flag, document states or the
 * recorded exits.
 */
package ru.belnolor.registration

import android.Manifest
import android.app.Activity
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.recordExits
import ru.belnolor.app.signIn
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.drawer.settle
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.registration.ui.RegistrationActivity
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.RegistrationApiStub
import stub.server.api.account
import ru.belnolor.camera_registration.R as CameraR

/** Sign-up after the first sign-in, from the program's start, by the profile's status. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : ProgramTest() {

    /**
     * Signs in with the given status, launches, and returns the settled first screen.
     */
    private fun start(status: Int): Activity {
        server.signIn(USER, status = status)
        return launchProgram(server, seconds = 3).also { settle(it) }
    }

    /** Every shown view under [view] of type [T]. */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        // A hidden view drops its whole subtree, so fields in hidden sections are neither filled
        // nor counted.
        !view.isShown -> emptyList()
        // A matching view is returned without searching inside it.
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Types into every field as the user does (a field reports its text when left), turns every switch on and sends. */
    private fun fillAndSend(form: Activity): Activity {
        val root = form.window.decorView
        views(root, EditText::class.java).forEach {
            // Masks inputType down to its variation bits, so an email field is recognised whatever
            // other flags it carries; every other field gets the name.
            val email = it.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            it.requestFocus()
            it.setText(if (email) "ivan@mail.ru" else "Иван")
            it.clearFocus()
        }
        // isChecked is set directly on every shown switch.
        views(root, SwitchCompat::class.java).forEach { it.isChecked = true }
        root.findViewById<View>(R.id.button_next)!!.performClick()
        // Returns the screen reached after sending; the first test expects the document camera.
        return followProgram(form, seconds = 3)
    }

    @Test
    fun theFilledPersonalDataFormIsSentAndTheDocumentsAreAskedFor() {
        val form = start(status = 0)
        assertTrue(form.javaClass.name, form is RegistrationActivity)
        val camera = fillAndSend(form)

        // The form's fields type in capitals.
        assertEquals("IVAN@MAIL.RU", server.state.account.profile(USER).email)
        // Status goes from 0 to 1 once the form is accepted.
        assertEquals(1, server.state.account.profile(USER).status)
        assertEquals(CAMERA_SCREEN, camera.javaClass.name)
    }

    @Test
    fun aForeignCitizenChosenOnTheFormIsAskedForTheForeignersDocuments() {
        val form = start(status = 0)
        // Clicks the current choice, then the other option once the choice is open.
        clickText(form.window.decorView, "Russian citizen")
        followProgram(form, seconds = 1)
        clickText(form.window.decorView, "Foreign citizen")
        followProgram(form, seconds = 1)
        assertTrue(texts(form).toString(), "Foreign citizen" in texts(form))
        fillAndSend(form)

        val documents = RegistrationApiStub.registration(server.state, USER).documents.keys
        // Compared as an ordered list, so the keys and the order the registration state keeps must
        // both match.
        assertEquals(listOf("id_1", "id_2", "id_selfie", "drive_1", "drive_2"), documents.toList())
    }

    @Test
    fun eachDocumentIsPhotographedAndUploadedAndThenActivationIsAwaited() {
        // All five documents start as missed, so the camera asks for each one in turn.
        val documents = RegistrationApiStub.registration(server.state, USER).documents
        listOf("passport_1", "passport_2", "drive_1", "drive_2", "selfie").forEach { documents[it] = "missed" }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        var screen = start(status = 1)
        // One round per document: five rounds for these five keys.
        repeat(documents.size) {
            assertEquals(CAMERA_SCREEN, screen.javaClass.name)
            // The first button is clicked only when present; make_photo_button must exist, or !!
            // fails.
            screen.findViewById<View>(CameraR.id.button)?.performClick()
            followProgram(screen, seconds = 1)
            screen.findViewById<View>(CameraR.id.make_photo_button)!!.performClick()
            // screen becomes the next camera screen, which the next round checks at its top.
            screen = followProgram(screen, seconds = 3)
        }

        // distinct reduces the five states to one, so every document must be sent.
        assertEquals(listOf("sent"), documents.values.distinct())
        assertEquals(2, server.state.account.profile(USER).status)
    }

    @Test
    fun aRejectedPhotoIsTakenAgainAndActivationIsAwaited() {
        val documents = RegistrationApiStub.registration(server.state, USER).documents
        // All five are set to sent, then passport_1 is overwritten as rejected, so only that photo
        // is retaken.
        listOf("passport_1", "passport_2", "drive_1", "drive_2", "selfie").forEach { documents[it] = "sent" }
        documents["passport_1"] = "rejected"
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        val list = start(status = 111)
        tap(list, "Passport, main page")
        // The retake choice lives in a dialog's window.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Retake photo")
        val camera = followProgram(list, seconds = 2)
        camera.findViewById<View>(CameraR.id.button)?.performClick()
        followProgram(camera, seconds = 1)
        camera.findViewById<View>(CameraR.id.make_photo_button)!!.performClick()
        followProgram(camera, seconds = 3)

        assertEquals(listOf("sent"), documents.values.distinct())
        assertEquals(2, server.state.account.profile(USER).status)
        // The same list activity is then expected to show Add a promo code, the text the
        // activation wait shows.
        assertTrue(texts(list).toString(), "Add a promo code" in texts(list))
    }

    @Test
    fun theActivationWaitGoesOnToTheMapWhenTheUserComesBackAfterTheAccountIsActivated() {
        val pending = start(status = 2)
        // The wait screen as the user leaves and reopens it: built so its lifecycle can be driven.
        val wait = Robolectric.buildActivity(pending.javaClass, pending.intent).setup()
        // Follows the rebuilt screen for two seconds before reading its texts.
        assertTrue(texts(followProgram(wait.get(), seconds = 2)).toString(), "Add a promo code" in texts(wait.get()))

        // The account is activated on the server while the wait screen is open.
        server.state.account.profile(USER).status = 4
        // The test relies on the pause and resume to make the screen move on to the map.
        val map = followProgram(wait.pause().resume().get(), seconds = 3)

        assertTrue(map.javaClass.name, map is MainActivity)
    }

    @Test
    fun aFormWithAnInvalidEmailIsNotSent() {
        val form = start(status = 0)
        // Every field, the email one included, gets the name, so the email is not valid.
        views(form.window.decorView, EditText::class.java).forEach {
            it.requestFocus()
            it.setText("Иван")
            it.clearFocus()
        }
        views(form.window.decorView, SwitchCompat::class.java).forEach { it.isChecked = true }
        form.window.decorView.findViewById<View>(R.id.button_next)!!.performClick()
        followProgram(form, seconds = 2)

        // A dialog is expected in place of sending; status stays 0 and the email is left as it
        // was.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, server.state.account.profile(USER).status)
        assertEquals("", server.state.account.profile(USER).email)
    }

    @Test
    fun aDeniedUserSeesTheDenialAndLogsOut() {
        // Starts recording exit codes before launch, so the one logout causes is captured.
        val exits = recordExits()
        val deny = start(status = 5)
        assertTrue(texts(deny).toString(), "Account blocked" in texts(deny))

        clickText(deny.window.decorView, "Log out")
        followProgram(deny, seconds = 2)

        // After logout the stored token is gone.
        assertNull(GlobalContext.get().get<AuthRepo>().getToken())
        assertEquals(listOf(0), exits)
    }

    @Test
    fun aSuspendedUserSeesTheBlockScreenAndRestoresTheAccount() {
        // The deleted flag together with status 4 brings the deleted-account screen.
        server.state.account.profile(USER).deleted = true
        val suspended = start(status = 4)
        assertTrue(texts(suspended).toString(), "Account deleted" in texts(suspended))

        tap(suspended, "Restore account")

        // Restoring clears the deleted flag on the server.
        assertFalse(server.state.account.profile(USER).deleted)
    }

    @Test
    fun myDocumentsAreListedAndReplacingThemDeletesThemAndAsksForNewPhotos() {
        val exits = recordExits()
        val documents = RegistrationApiStub.registration(server.state, USER).documents
        listOf("passport_1", "passport_2", "drive_1", "drive_2", "selfie").forEach { documents[it] = "accepted" }
        // Routes the Documents deeplink from the started screen and returns the screen it opens.
        val settings = open(start(status = 4), DeliDeeplink.Documents)
        settle(settings)
        assertTrue(texts(settings).toString(), "Driving licence, front" in texts(settings))

        tap(settings, "Replace documents")
        // Settles the screen that Replace documents brings up before Delete is tapped.
        settle(settings)
        tap(settings, "Delete")

        // Deletion resets all five documents to missed, status returns to 1, and the program
        // records exactly one exit, with code 0.
        assertEquals(listOf("missed"), documents.values.distinct())
        assertEquals(1, server.state.account.profile(USER).status)
        assertEquals(listOf(0), exits)
    }

    private companion object {
        const val USER = "user"
        const val CAMERA_SCREEN = "ru.belnolor.camera_registration.ui.CameraRegistrationHostActivity"
    }
}
